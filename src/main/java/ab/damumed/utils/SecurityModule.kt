/*
 * Collects device-integrity signals into one Result: root indicators, emulator traits, an attached
 * debugger, Frida processes or port, and a signing-certificate mismatch. init must run first. It
 * stores the application context and the normalized expected certificate hash that the checks
 * read, and runQuickChecks and runFullCheckAsync throw IllegalStateException until it has run.
 * runFullCheckAsync runs the same five checks as runQuickChecks on a shared single-thread
 * executor. runPeriodicWatchdog loops runQuickChecks on its own daemon thread and reports only
 * positive results. Most detection helpers catch their own exceptions and then report false, while
 * the signature check reports tampered instead.
 */
package ab.damumed.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Debug
import android.provider.Settings
import android.telephony.TelephonyManager
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStreamReader
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.concurrent.thread

/**
 * SecurityModule - Kotlin (Android) anti-tamper / anti-hook / root-detection layer.
 *
 * Initialize early (preferably in Application.onCreate):
 * SecurityModule.init(application, signingSha256 = "AA:BB:CC:...:FF")
 *
 * signingSha256 (optional) - expected release signing certificate SHA-256 (hex; whitespace, colons and dashes are stripped).
 */
object SecurityModule {
    /**
     * Null until init runs, and the public check methods test it to throw IllegalStateException.
     * The application context is stored so this process-wide object does not hold an Activity.
     */
    private var appContext: Context? = null
    /**
     * When null, isAppTampered does no comparison and flags tampering only when no certificate
     * hash can be read.
     */
    private var expectedSigningSha256: String? = null // hex, no whitespace, colons or dashes
    /**
     * One thread, so overlapping runFullCheckAsync calls queue and run one after another rather
     * than in parallel.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Snapshot of one check run. signingSha256 is the uppercase hex hash of the installed signing
     * certificate, or null when it could not be read. All flags default to false, meaning not
     * detected.
     */
    data class Result(
        val isRooted: Boolean = false,
        val isEmulator: Boolean = false,
        val isDebuggerAttached: Boolean = false,
        val isFridaDetected: Boolean = false,
        val isTampered: Boolean = false,
        val signingSha256: String? = null
    )

    /** Initialize module. Call from Application.onCreate() for best coverage. */
    fun init(application: Application, signingSha256: String? = null) {
        appContext = application.applicationContext
        // Normalizing here lets isAppTampered compare against toHex output whatever separators the
        // caller used; for example "aa:bb cc" becomes "aabbcc". Letter case is left alone here and
        // handled by ignoreCase at comparison time.
        expectedSigningSha256 = signingSha256?.let { normalizeHex(it) }
    }

    /** Run checks on background thread and return via callback. */
    fun runFullCheckAsync(callback: (Result) -> Unit) {
        // The context is read on the caller's thread, so a missing init throws to the caller
        // instead of being lost inside the executor task.
        val ctx = appContext ?: throw IllegalStateException("SecurityModule not initialized")
        // The callback runs on the executor thread, not the main thread, so UI work inside it must
        // be posted back.
        executor.submit {
            val rooted = isDeviceRooted(ctx)
            val emulator = isProbablyAnEmulator(ctx)
            // waitingForDebugger covers a process that is paused waiting for a debugger that has
            // not attached yet.
            val debugger = Debug.isDebuggerConnected() || Debug.waitingForDebugger()
            val frida = isFridaPresent()
            // The first value of the pair is the verdict; the second is the hash copied into the
            // Result.
            val tampered = isAppTampered(ctx)
            val r = Result(
                isRooted = rooted,
                isEmulator = emulator,
                isDebuggerAttached = debugger,
                isFridaDetected = frida,
                isTampered = tampered.first,
                signingSha256 = tampered.second
            )
            callback(r)
        }
    }

    /**
     * Runs a periodic watchdog on a background daemon thread. The provided callback is invoked
     * on the same background thread when a positive detection happens. The watchdog stops when
     * its thread is interrupted.
     *
     * Example: SecurityModule.runPeriodicWatchdog(30_000) { res -> if (res.isRooted) showRootWarning() }
     */
    fun runPeriodicWatchdog(intervalMs: Long = 30_000L, onDetect: (Result) -> Unit) {
        // Each call starts a separate thread, so calling twice gives two independent watchdogs. As
        // a daemon, the thread does not keep the process alive.
        thread(isDaemon = true) {
            try {
                while (true) {
                    try {
                        // If init has not run, runQuickChecks throws. The inner catch swallows
                        // that, and any exception from onDetect, so the loop keeps retrying every
                        // interval.
                        val res = runQuickChecks()
                        // Only a run with at least one flag set reaches onDetect; clean runs
                        // produce no callback.
                        if (res.isRooted || res.isEmulator || res.isDebuggerAttached ||
                            res.isFridaDetected || res.isTampered) {
                            onDetect(res)
                        }
                    } catch (_: Throwable) { /* ignore */ }
                    // sleep for interval ms
                    Thread.sleep(intervalMs)
                }
            } catch (_: Throwable) { }
        }
    }

    /** Run a few quick checks synchronous helper */
    fun runQuickChecks(): Result {
        val ctx = appContext ?: throw IllegalStateException("SecurityModule not initialized")
        val rooted = isDeviceRooted(ctx)
        val emulator = isProbablyAnEmulator(ctx)
        val debugger = Debug.isDebuggerConnected() || Debug.waitingForDebugger()
        val frida = isFridaPresent()
        val tampered = isAppTampered(ctx)
        return Result(
            isRooted = rooted,
            isEmulator = emulator,
            isDebuggerAttached = debugger,
            isFridaDetected = frida,
            isTampered = tampered.first,
            signingSha256 = tampered.second
        )
    }

    // -------------------
    // Root detection
    // -------------------
    private fun isDeviceRooted(ctx: Context): Boolean {
        // Short-circuit OR: the checks run in this order and stop at the first hit, so later ones,
        // including the getprop process spawns, are skipped once an earlier one returns true.
        return checkSuExists() || checkRootPaths() || checkForDangerousProps() || checkForTestKeys() || checkForRootPackages(ctx)
    }

    private fun checkSuExists(): Boolean {
        val paths = arrayOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su", "/su/bin/su"
        )
        try {
            for (p in paths) {
                if (File(p).exists()) return true
            }
        } catch (_: Throwable) { }
        // Try running which su
        try {
            // Any output line from which counts as su being found. No output makes readLine return
            // null.
            val proc = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            // destroy in the finally ends the child process even if reading throws, so repeated
            // watchdog runs do not leave processes behind.
            val line = try { BufferedReader(InputStreamReader(proc.inputStream)).use { it.readLine() } } finally { proc.destroy() }
            if (line != null) return true
        } catch (_: Throwable) { }
        return false
    }

    private fun checkRootPaths(): Boolean {
        val suspicious = arrayOf(
            "/system/app/Superuser.apk", "/system/app/SuperSU.apk", "/system/xbin/su",
            "/system/bin/su", "/system/app/su", "/system/bin/.ext/.su", "/system/usr/we-need-root/su-backup"
        )
        try {
            for (p in suspicious) {
                if (File(p).exists()) return true
            }
        } catch (_: Throwable) { }
        return false
    }

    private fun checkForDangerousProps(): Boolean {
        try {
            val props = listOf("ro.debuggable", "ro.secure")
            for (p in props) {
                val v = getProp(p)
                if (v != null) {
                    // Either value alone flags root: ro.debuggable of 1 or ro.secure of 0. A
                    // property that cannot be read (null) matches neither rule.
                    if (p == "ro.debuggable" && v == "1") return true
                    if (p == "ro.secure" && v == "0") return true
                }
            }
        } catch (_: Throwable) { }
        return false
    }

    private fun checkForTestKeys(): Boolean {
        // Build.TAGS holds comma-separated build tags, and builds signed with test keys list
        // test-keys among them.
        return Build.TAGS != null && Build.TAGS.contains("test-keys")
    }

    private fun checkForRootPackages(ctx: Context): Boolean {
        val pkgs = listOf(
            "com.noshufou.android.su", "eu.chainfire.supersu", "com.thirdparty.superuser",
            "com.koushikdutta.superuser", "com.zachspong.temprootremovejb", "com.ramdroid.appquarantine"
        )
        try {
            val pm = ctx.packageManager
            for (pkg in pkgs) {
                try {
                    // A normal return means the package is installed; NameNotFoundException moves
                    // on to the next name.
                    pm.getPackageInfo(pkg, 0)
                    return true
                } catch (_: PackageManager.NameNotFoundException) {
                    // not found, continue
                }
            }
        } catch (_: Throwable) { }
        return false
    }

    private fun getProp(name: String): String? {
        return try {
            val process = Runtime.getRuntime().exec(arrayOf("getprop", name))
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            // use closes the reader before the finally destroys the process. Any failure to spawn
            // getprop returns null.
            try { reader.use { it.readLine() } } finally { process.destroy() }
        } catch (_: Throwable) { null }
    }

    // -------------------
    // Frida / instrumentation detection
    // -------------------
    private fun isFridaPresent(): Boolean {
        try {
            // 1) check for processes named frida-server, 'gum-js-loop' or re.frida.server
            val pids = listOf("frida-server", "gum-js-loop", "re.frida.server")
            for (p in pids) {
                if (isProcessRunning(p)) return true
            }

            // 2) check the port commonly used by Frida (default 27042)
            if (isTcpPortOpen(27042)) return true
        } catch (_: Throwable) {}
        return false
    }

    private fun isProcessRunning(processName: String): Boolean {
        return try {
            // The name is inserted into a shell pipeline, and any line grep prints counts as a
            // running process.
            val proc = Runtime.getRuntime().exec(arrayOf("sh", "-c", "ps -A | grep $processName"))
            val line = try { BufferedReader(InputStreamReader(proc.inputStream)).use { it.readLine() } } finally { proc.destroy() }
            line != null
        } catch (_: Throwable) { false }
    }

    private fun isTcpPortOpen(port: Int): Boolean {
        return try {
            // grep matches the port number as a substring anywhere in a netstat line, and any
            // output counts as the port being open.
            val proc = Runtime.getRuntime().exec(arrayOf("sh", "-c", "netstat -an | grep $port"))
            val line = try { BufferedReader(InputStreamReader(proc.inputStream)).use { it.readLine() } } finally { proc.destroy() }
            line != null
        } catch (_: Throwable) { false }
    }

    // -------------------
    // Emulator detection
    // -------------------
    @SuppressLint("MissingPermission")
    private fun isProbablyAnEmulator(ctx: Context): Boolean {
        try {
            // Each Build field falls back to an empty string, so the contains and startsWith tests
            // below need no null checks.
            val product = Build.PRODUCT ?: ""
            val model = Build.MODEL ?: ""
            val hardware = Build.HARDWARE ?: ""
            val brand = Build.BRAND ?: ""
            val manufacturer = Build.MANUFACTURER ?: ""
            val fingerprint = Build.FINGERPRINT ?: ""

            // These matches are case-sensitive; for example, the product "sdk_gphone_x86" matches
            // "sdk".
            if (product.contains("sdk") || product.contains("emulator") || product.contains("sim")) return true
            if (model.contains("Emulator") || model.contains("Android SDK built for x86")) return true
            if (hardware.contains("goldfish") || hardware.contains("ranchu")) return true
            if (brand.startsWith("generic")) return true
            if (manufacturer.contains("Genymotion")) return true
            if (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")) return true

            // Some telephony heuristics
            val tm = (ctx.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
            // A missing TelephonyManager leaves phoneType null, which never equals
            // PHONE_TYPE_NONE, so that rule is skipped.
            val phoneType = tm?.phoneType
            val operator = tm?.networkOperatorName ?: ""
            // No phone type counts only where the device declares telephony (a Wi-Fi tablet does not).
            if (phoneType == TelephonyManager.PHONE_TYPE_NONE && ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) return true
            // Only the emulator's own operator name counts: with no SIM or network a device has none.
            if (operator.equals("Android", ignoreCase = true)) return true

            // a missing ANDROID_ID also points to an emulator
            val androidId = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
            if (androidId == null || androidId == "") return true

            return false
        } catch (_: Throwable) { return false }
    }

    // -------------------
    // Anti-tamper: signature verification
    // Returns Pair(isTampered, sha256)
    // -------------------
    private fun isAppTampered(ctx: Context): Pair<Boolean, String?> {
        return try {
            // An unreadable certificate counts as tampered, even when no expected hash is
            // configured.
            val sha256 = getSigningSha256(ctx) ?: return Pair(true, null)
            val normalized = normalizeHex(sha256)
            return if (expectedSigningSha256 != null) {
                // ignoreCase is needed because toHex yields uppercase while the configured hash
                // may be lowercase.
                val tampered = !normalized.equals(expectedSigningSha256, ignoreCase = true)
                Pair(tampered, normalized)
            } else {
                // No expected signature configured, so it cannot count as tampered
                Pair(false, normalized)
            }
        } catch (_: Throwable) {
            // A failure anywhere in the check is reported as tampered, with no hash.
            Pair(true, null)
        }
    }

    private fun getSigningSha256(ctx: Context): String? {
        return try {
            val pm = ctx.packageManager
            val pkg = ctx.packageName
            // GET_SIGNING_CERTIFICATES exists only from API 28 (P); older releases must use
            // GET_SIGNATURES.
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pm.getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES)
            } else {
                pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES)
            }

            val certBytes: ByteArray? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // new style
                val sigInfo = packageInfo.signingInfo
                val signers = sigInfo?.apkContentsSigners
                // Only the first signer is hashed, so with several signers any later ones are not
                // checked.
                if (signers != null && signers.isNotEmpty()) signers[0].toByteArray() else null
            } else {
                // legacy
                val sigs = packageInfo.signatures
                if (sigs != null && sigs.isNotEmpty()) sigs[0].toByteArray() else null
            }

            // Null reaches isAppTampered, which treats it as tampered.
            if (certBytes == null) return null

            val cf = CertificateFactory.getInstance("X.509")
            // Parsing the bytes as X.509 and hashing cert.encoded yields the SHA-256 fingerprint
            // of the DER-encoded certificate.
            val cert = cf.generateCertificate(ByteArrayInputStream(certBytes))
            val sha256 = MessageDigest.getInstance("SHA-256").digest(cert.encoded)
            toHex(sha256)
        } catch (ex: Throwable) {
            // fallback: hash the raw legacy signature bytes
            try {
                val pm = ctx.packageManager
                val pkg = ctx.packageName
                // This fallback always uses the legacy GET_SIGNATURES flag, whatever the API
                // level, and hashes the raw signature bytes without parsing them.
                val pi = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES)
                val sig = pi.signatures?.firstOrNull()?.toByteArray() ?: return null
                val sha256 = MessageDigest.getInstance("SHA-256").digest(sig)
                toHex(sha256)
            } catch (_: Throwable) {
                null
            }
        }
    }

    private fun normalizeHex(input: String): String {
        // Strips whitespace, colons and dashes but keeps letter case; for example "ab:CD-ef 01"
        // becomes "abCDef01".
        return input.replace("\\s".toRegex(), "").replace(":", "").replace("-", "")
    }

    private fun toHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        // %02X writes two uppercase hex digits per byte and prints a negative byte as unsigned, so
        // -1 becomes FF. A 32-byte SHA-256 digest gives 64 characters.
        for (b in bytes) sb.append(String.format("%02X", b))
        return sb.toString()
    }
}
