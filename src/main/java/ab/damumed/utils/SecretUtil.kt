/*
 * Keeps a PIN and a username/password pair encrypted in TinyDB under keys held in the Android
 * keystore, and also offers stateless Triple-DES string encryption with a caller-supplied key.
 * Each store has a matching read. savePinToKeyStore pairs with comparePinsApi21 and
 * saveCredentialsApi21 with loadCredentialsApi21, all using RSA key pairs. savePin pairs with
 * comparePins and saveCredentials with loadCredentials, which use AES-GCM keys and also store the
 * IV. Both schemes share keystore aliases and TinyDB keys, so a value must be read by the method
 * paired with the one that wrote it.
 */
package ab.damumed.utils

import ab.damumed.login.KeyGenSpecs
import ab.damumed.login.ViewUtils
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.util.Calendar
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESedeKeySpec
import javax.crypto.spec.GCMParameterSpec
import javax.security.auth.x500.X500Principal

class SecretUtil {

    companion object {
        /**
         * Creates the RSA key pair under the PIN alias only on first use, with a self-signed
         * certificate valid from now for one year. It then encrypts the UTF-8 PIN with the public
         * key and stores the Base64 ciphertext. No IV is stored, because this RSA mode takes none.
         */
        @SuppressLint("NewApi")
        fun savePinToKeyStore(context: Context, value: String) {
            val ks: KeyStore = KeyStore.getInstance("AndroidKeyStore")
            // The keystore must be loaded, here without a password stream, before aliases can be
            // queried or read.
            ks.load(null)
            //create new key if needed
            if (!ks.containsAlias("damumed_pin")) {
                val start = Calendar.getInstance()
                val end = Calendar.getInstance()
                end.add(Calendar.YEAR, 1)
                val spec: KeyPairGeneratorSpec = KeyPairGeneratorSpec.Builder(context)
                    .setAlias("damumed_pin")
                    .setSubject(X500Principal("CN=" + "damumed_pin"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.time)
                    .setEndDate(end.time)
                    .build()
                // Generating through the AndroidKeyStore provider stores the pair under the spec's
                // alias, so the returned KeyPair itself is not kept.
                val kpg: KeyPairGenerator =
                    KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                kpg.initialize(spec)
                kpg.generateKeyPair()
            }
            // The public key is read from the stored certificate, so this line works whether the
            // pair was just generated or already existed.
            val publicKey: PublicKey = ks.getCertificate("damumed_pin").publicKey
            // Encrypt the text
            val input = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            input.init(Cipher.ENCRYPT_MODE, publicKey)
            val passwordBytes = value.toByteArray(Charsets.UTF_8)
            val passwordEnc = input.doFinal(passwordBytes)
            //save to TinyDB
            val finalPinEnc: String = Base64.encodeToString(passwordEnc, Base64.DEFAULT)
            val tinyDB = TinyDB(context)
            tinyDB.putString("encrypted_pin", finalPinEnc)
        }
        /**
         * Encrypts the PIN under an AES key from getSecretKey and stores the ciphertext together
         * with the cipher's IV; comparePins needs both. Each call generates a fresh key under the
         * alias, so the IV and ciphertext written here only match the key made in this same call.
         */
        fun savePin(pin: String, context: Context) {
            val ks: KeyStore = KeyStore.getInstance("AndroidKeyStore")
            ks.load(null)
            val c: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
            c.init(Cipher.ENCRYPT_MODE, getSecretKey("damumed_pin"))
            val encodedBytes: ByteArray = c.doFinal(pin.toByteArray(Charsets.UTF_8))
            //save to TinyDB
            val tinyDB = TinyDB(context)
            tinyDB.putString("encrypted_pin", Base64.encodeToString(encodedBytes, Base64.DEFAULT))
            // No parameters were passed to init, so the cipher chose the IV itself; it is read
            // afterwards so that decryption can rebuild the same GCM spec.
            tinyDB.putString("encrypted_iv",  Base64.encodeToString(c.iv, Base64.DEFAULT))
        }
        @Throws(
            InvalidAlgorithmParameterException::class,
            NoSuchAlgorithmException::class,
            NoSuchProviderException::class
        )
        /**
         * Always generates and returns a new AES key under key_name for encryption and decryption
         * in GCM mode without padding. It never looks up an existing key, which is why the
         * decrypting methods read keys from the keystore by alias instead of calling this.
         */
        private fun getSecretKey(key_name: String): SecretKey {
            val kg = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            ViewUtils.init()
            kg.init(
                KeyGenSpecs.createKeyBuilder(key_name, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build()
            )
            return kg.generateKey()
        }
        fun comparePins(userEnteredPin: String, context: Context): Boolean {
            val ks: KeyStore = KeyStore.getInstance("AndroidKeyStore")
            ks.load(null)
            // The cast needs the alias to hold an AES secret key entry, as written by savePin
            // through getSecretKey.
            val secretKey = ks.getEntry("damumed_pin", null) as KeyStore.SecretKeyEntry
            //retrieve encrypted pin
            val tinyDB = TinyDB(context)
            val encryptedPIN: String? = tinyDB.getString("encrypted_pin")
            val encryptedIV: String? = tinyDB.getString("encrypted_iv")
            // A missing or empty stored PIN counts as no match, and no decryption is attempted.
            if (encryptedPIN.isNullOrEmpty()) return false
            val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // 128 is the GCM tag length in bits. The IV must be the one savePin stored with this
            // ciphertext; otherwise doFinal fails authentication and throws instead of returning
            // false.
            val spec = GCMParameterSpec(128, Base64.decode(encryptedIV, Base64.DEFAULT))
            cipher.init(Cipher.DECRYPT_MODE, secretKey.secretKey, spec)
            val plaintext: ByteArray = cipher.doFinal(
                Base64.decode(
                    encryptedPIN,
                    Base64.DEFAULT
                )
            )
            // Plain string equality, so "0123" matches only "0123", not "123".
            return userEnteredPin == String(plaintext, Charsets.UTF_8)
        }
        /**
         * Reads the RSA private key created by savePinToKeyStore. It returns false when the alias
         * is missing or holds no private key, then decrypts the stored PIN and compares it.
         */
        @SuppressLint("NewApi")
        fun comparePinsApi21(context: Context, userEnteredPin: String): Boolean {
            val ks: KeyStore = KeyStore.getInstance("AndroidKeyStore")
            ks.load(null)
            val k = ks.getKey("damumed_pin", null)
            val pk = if (k is PrivateKey) k else null
            if (pk == null) return false
            //retrieve encrypted pin
            val encryptedPIN: String? = TinyDB(context).getString("encrypted_pin")
            // A missing or empty stored PIN returns false before any Base64 decoding or
            // decryption.
            if (encryptedPIN.isNullOrEmpty()) return false
            val encryptedBytes = Base64.decode(encryptedPIN, Base64.DEFAULT)
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, pk)
            val decryptedBytes = cipher.doFinal(encryptedBytes)
            return userEnteredPin == String(decryptedBytes, Charsets.UTF_8)
        }
        /**
         * Creates an RSA pair for the username alias and another for the password alias when they
         * are absent, each with a one-year self-signed certificate. It encrypts both values and
         * stores the Base64 results under the TinyDB keys that loadCredentialsApi21 reads.
         */
        fun saveCredentialsApi21(context: Context, username: String, password: String) {
            val ks: KeyStore = KeyStore.getInstance("AndroidKeyStore")
            ks.load(null)
            //create new key if needed
            if (!ks.containsAlias("damumed_username")) {
                val start = Calendar.getInstance()
                val end = Calendar.getInstance()
                end.add(Calendar.YEAR, 1)
                val spec: KeyPairGeneratorSpec = KeyPairGeneratorSpec.Builder(context)
                    .setAlias("damumed_username")
                    .setSubject(X500Principal("CN=" + "damumed_username"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.time)
                    .setEndDate(end.time)
                    .build()
                val kpg: KeyPairGenerator =
                    KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                kpg.initialize(spec)
                kpg.generateKeyPair()
            }
            // The username is encrypted first; its Base64 text is kept until both values are ready
            // so that the two TinyDB writes happen together at the end.
            val publicKey: PublicKey = ks.getCertificate("damumed_username").publicKey
            // Encrypt the text
            val input = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            input.init(Cipher.ENCRYPT_MODE, publicKey)
            val usernameBytes = username.toByteArray(Charsets.UTF_8)
            val usernameEnc = input.doFinal(usernameBytes)
            val finalUsernameEnc: String = Base64.encodeToString(usernameEnc, Base64.DEFAULT)
            //create new key if needed
            if (!ks.containsAlias("damumed_password")) {
                val start = Calendar.getInstance()
                val end = Calendar.getInstance()
                end.add(Calendar.YEAR, 1)
                val spec: KeyPairGeneratorSpec = KeyPairGeneratorSpec.Builder(context)
                    .setAlias("damumed_password")
                    .setSubject(X500Principal("CN=" + "damumed_password"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.time)
                    .setEndDate(end.time)
                    .build()
                val kpg: KeyPairGenerator =
                    KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                kpg.initialize(spec)
                kpg.generateKeyPair()
            }
            val publicKey2: PublicKey = ks.getCertificate("damumed_password").publicKey
            val input2 = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            input2.init(Cipher.ENCRYPT_MODE, publicKey2)
            val passwordBytes = password.toByteArray(Charsets.UTF_8)
            // The password is encrypted with the username cipher; loadCredentialsApi21 decrypts it the same way
            val passwordEnc = input.doFinal(passwordBytes)
            //save to TinyDB
            val finalPasswordEnc: String = Base64.encodeToString(passwordEnc, Base64.DEFAULT)
            val tinyDB = TinyDB(context!!)
            tinyDB.putString("encryptedUsername", finalUsernameEnc)
            tinyDB.putString("encryptedPassword", finalPasswordEnc)
        }
        /**
         * Encrypts the username and password under two separate fresh AES-GCM keys, one per alias.
         * Each cipher picks its own IV, so four values are stored, and loadCredentials needs all
         * four.
         */
        fun saveCredentials(context: Context, username: String, password: String){
            val ks = KeyStore.getInstance("AndroidKeyStore")
            ks.load(null)
            val usernameCipher  = Cipher.getInstance("AES/GCM/NoPadding")
            usernameCipher.init(Cipher.ENCRYPT_MODE, getSecretKey("damumed_username"))
            val encodedBytes1: ByteArray = usernameCipher.doFinal(username.toByteArray(Charsets.UTF_8))

            val passwordCipher = Cipher.getInstance("AES/GCM/NoPadding")
            passwordCipher.init(Cipher.ENCRYPT_MODE, getSecretKey("damumed_password"))
            val encodedBytes2: ByteArray = passwordCipher.doFinal(password.toByteArray(Charsets.UTF_8))
            //save to TinyDB
            val tinyDB = TinyDB(context!!)
            tinyDB.putString("encryptedUsername", Base64.encodeToString(encodedBytes1, Base64.DEFAULT))
            tinyDB.putString("encryptedPassword", Base64.encodeToString(encodedBytes2, Base64.DEFAULT))
            tinyDB.putString("encrypted_username_iv",  Base64.encodeToString(usernameCipher.iv, Base64.DEFAULT))
            tinyDB.putString("encrypted_password_iv",  Base64.encodeToString(passwordCipher.iv, Base64.DEFAULT))
        }

        /**
         * Decrypts the username and then the password with the RSA private keys under their
         * aliases. If either alias lacks a private key, it returns a pair of empty strings,
         * dropping a username already decrypted.
         */
        @SuppressLint("NewApi")
        fun loadCredentialsApi21(context: Context): Pair<String?, String?> {
            val username:String?
            val password:String?
            val ks: KeyStore = KeyStore.getInstance("AndroidKeyStore")
            ks.load(null)
            val tinyDB = TinyDB(context!!)

            //retrieve username encrypted
            val encryptedUsername: String? = tinyDB.getString("encryptedUsername")
            val k = ks.getKey("damumed_username", null)
            val pk = if(k is PrivateKey) k else null
            if (pk == null) return Pair("", "")
            // Base64 DEFAULT decoding accepts the line breaks that saveCredentialsApi21 wrote into
            // the stored text.
            val input1 = Base64.decode(encryptedUsername, Base64.DEFAULT)
            val cipher1 = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher1.init(Cipher.DECRYPT_MODE, pk)
            val dataInBytes1 = cipher1.doFinal(input1)
            username = if (dataInBytes1 != null) {
                String(dataInBytes1, Charsets.UTF_8)
            } else {
                null
            }
            //retrieve password encrypted
            val encryptedPassword: String? = tinyDB.getString("encryptedPassword")
            val k2 = ks.getKey("damumed_password", null)
            val pk2 = if(k2 is PrivateKey) k2 else null
            if (pk2 == null) return Pair("", "")
            val input2 = Base64.decode(encryptedPassword, Base64.DEFAULT)
            val cipher2 = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher2.init(Cipher.DECRYPT_MODE, pk2)
            val dataInBytes2 = cipher1.doFinal(input2)
            password =   if (dataInBytes2 != null) {
                String(dataInBytes2, Charsets.UTF_8)
            } else {
                null
            }
            return Pair(username, password)
        }
        /**
         * Reads both AES keys and both IVs, rebuilds a GCM spec with a 128-bit tag for each value,
         * and decrypts each value with its own key. The casts throw if saveCredentials has not
         * created both keys. A missing or mismatched TinyDB value makes decoding or doFinal throw
         * rather than yield nulls.
         */
        fun loadCredentials(context: Context): Pair<String?, String?> {
            var username:String?
            var password:String?
            val ks: KeyStore = KeyStore.getInstance("AndroidKeyStore")
            ks.load(null)

            val secretKey = ks.getEntry("damumed_username", null) as KeyStore.SecretKeyEntry
            val secretKey2 = ks.getEntry("damumed_password", null) as KeyStore.SecretKeyEntry


            val cipher1 = Cipher.getInstance("AES/GCM/NoPadding")
            val cipher2 = Cipher.getInstance("AES/GCM/NoPadding")

            //retrieve username and password encrypted and iv
            val tinyDB = TinyDB(context!!)
            val encryptedUsernameIV: String? = tinyDB.getString("encrypted_username_iv")
            val encryptedPasswordIV: String? = tinyDB.getString("encrypted_password_iv")
            // Each spec must carry the IV saved with that same value; swapping the username and
            // password IVs fails GCM authentication.
            val spec1 = GCMParameterSpec(128, Base64.decode(encryptedUsernameIV, Base64.DEFAULT))
            val spec2 = GCMParameterSpec(128, Base64.decode(encryptedPasswordIV, Base64.DEFAULT))
            val encryptedUsername: String? = tinyDB.getString("encryptedUsername")
            val encryptedPassword: String? = tinyDB.getString("encryptedPassword")

            val encodedBytes1: ByteArray = Base64.decode(encryptedUsername, Base64.DEFAULT)
            val encodedBytes2: ByteArray = Base64.decode(encryptedPassword, Base64.DEFAULT)
            cipher1.init(Cipher.DECRYPT_MODE, secretKey.secretKey, spec1)
            cipher2.init(Cipher.DECRYPT_MODE, secretKey2.secretKey, spec2)
            val decodedBytes1 = cipher1.doFinal(encodedBytes1)
            username = if (decodedBytes1 != null) {
                String(decodedBytes1, Charsets.UTF_8)
            } else {
                null
            }
            val decodedBytes2 = cipher2.doFinal(encodedBytes2)
            password = if (decodedBytes2 != null) {
                String(decodedBytes2, Charsets.UTF_8)
            } else {
                null
            }
            return Pair(username, password)
        }
        /**
         * Triple-DES in ECB mode with a key built from the UTF-8 bytes of key. A shorter key is
         * copied into a 24-byte array whose remaining bytes stay zero; for example, an 8-byte key
         * fills bytes 0 to 7 and leaves 8 to 23 zero. The result is Base64 with DEFAULT flags, so
         * long output contains line breaks.
         */
        fun encrypt(data: String, key: String) : String{
            var keyBytes = key.toByteArray(Charsets.UTF_8)
            val myKey = ByteArray(24)
            val len = keyBytes.size
            if (len < myKey.size) {
                System.arraycopy(keyBytes, 0, myKey, 0, len)
            }
            keyBytes = myKey
            val cipher = Cipher.getInstance("DESede/ECB/PKCS7Padding")
            val ks = DESedeKeySpec(keyBytes)
            val skf = SecretKeyFactory.getInstance("DESede")
            val sk = skf.generateSecret(ks)
            cipher.init(Cipher.ENCRYPT_MODE,sk)
            return Base64.encodeToString(
                cipher.doFinal(data.toByteArray(Charsets.UTF_8)),
                Base64.DEFAULT
            )
        }
        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            InvalidKeySpecException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        /**
         * Uses the same key derivation as encrypt, except that a key of 24 bytes or more is cut to
         * its first 24; a 30-byte key, for example, drops its last 6 bytes. The Base64 output has
         * no line breaks on either branch, matching what decrypt3DES expects.
         */
        fun encrypt3DES(data: String, key: String) : String{
            var keyBytes = key.toByteArray(Charsets.UTF_8)
            val myKey = ByteArray(24)
            val len = keyBytes.size
            if (len < myKey.size) {
                System.arraycopy(keyBytes, 0, myKey, 0, len)
            } else {
                System.arraycopy(keyBytes, 0, myKey, 0, myKey.size)
            }
            keyBytes = myKey
            val cipher = Cipher.getInstance("DESede/ECB/PKCS7Padding")
            val ks = DESedeKeySpec(keyBytes)
            val skf = SecretKeyFactory.getInstance("DESede")
            val sk = skf.generateSecret(ks)
            cipher.init(Cipher.ENCRYPT_MODE,sk)

            val result = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
            // java.util.Base64 exists only from API 26. Below that, android.util.Base64 with
            // NO_WRAP gives the same unwrapped text.
            val encodeToString = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                java.util.Base64.getEncoder().encode(result)
            } else {
                Base64.encode(result, Base64.NO_WRAP)
            }
            return String(encodeToString, Charset.forName("utf-8"))
        }
        /**
         * Reverses encrypt with the same key derivation and a DEFAULT Base64 decode, which
         * tolerates the line breaks encrypt inserts. A wrong key or altered data usually fails the
         * padding check, and doFinal then throws.
         */
        fun decrypt(encryptedData: String, key: String) : String{
            var keyBytes = key.toByteArray(Charsets.UTF_8)
            val myKey = ByteArray(24)
            val len = keyBytes.size
            if (len < myKey.size) {
                System.arraycopy(keyBytes, 0, myKey, 0, len)
            }
            keyBytes = myKey
            val cipher = Cipher.getInstance("DESede/ECB/PKCS7Padding")
            val ks = DESedeKeySpec(keyBytes)
            val skf = SecretKeyFactory.getInstance("DESede")
            val sk = skf.generateSecret(ks)
            cipher.init(Cipher.DECRYPT_MODE,sk)

            return String(
                cipher.doFinal(
                    Base64.decode(
                        encryptedData,
                        Base64.DEFAULT
                    )
                ), Charsets.UTF_8
            )
        }
        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            InvalidKeySpecException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        /**
         * Reverses encrypt3DES with the same 24-byte key derivation; the loop copies bytes 0
         * through 23 of a longer key. From API 26 the input must be unwrapped Base64 as
         * encrypt3DES writes it, because that basic decoder rejects line breaks, while the older
         * branch accepts wrapped text as well.
         */
        fun decrypt3DES(data: String, key: String) : String{
            var keyBytes = key.toByteArray(Charsets.UTF_8)
            val myKey = ByteArray(24)
            val len = keyBytes.size
            if (len < myKey.size) {
                System.arraycopy(keyBytes, 0, myKey, 0, len)
            } else {
                for (i in 0..23){
                    myKey[i] = keyBytes[i]
                }
            }
            keyBytes = myKey
            val cipher = Cipher.getInstance("DESede/ECB/PKCS7Padding")
            val ks = DESedeKeySpec(keyBytes)
            val skf = SecretKeyFactory.getInstance("DESede")
            val sk = skf.generateSecret(ks)
            cipher.init(Cipher.DECRYPT_MODE,sk)
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    java.util.Base64.getDecoder().decode(data.toByteArray(Charsets.UTF_8))
                } else {
            Base64.decode(data.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            }
            return String(cipher.doFinal(result), Charset.forName("utf-8"))
        }
        private const val Transformation = "DESede/ECB/PKCS7Padding"
        private const val Algorithm = "DESede"
    }
}
