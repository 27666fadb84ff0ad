/*
 * Stand-in for the server's account endpoints: SignIn (guest and account tokens, device
 * confirmation, switching person), SignUp (captcha, phone code, registration), Password (change,
 * restore), profile (read, save, delete, photo, refresh from the registry, verification), Contact
 * and FamilyItem, and the File load/delete of profile and family photos.
 */
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalTime;
import java.util.Base64;
import java.util.UUID;

import static stub.api.ApiServer.*;

final class AccountApi {
    private AccountApi() {
    }

    static void register(ApiServer s) {
        // ---- sign in
        s.on("/api/SignIn/Crypt", r -> {
            if (bool(s.store().getAsJsonObject("settings"), "signInDown")) throw new ApiError(503, "The service is temporarily unavailable");
            return s.guestToken();
        });
        s.on("/api/SignIn/Account", r -> {
            JsonObject acc = s.first("accounts", a -> str(a, "accountName").equalsIgnoreCase(r.s("accountName")) && !a.has("deleted"));
            if (acc == null || !str(acc, "password").equals(r.s("password"))) {
                if (acc != null) log(s, acc, 2, "Wrong password");
                throw new ApiError(400, "Wrong login or password");
            }
            String device = r.s("deviceId");
            boolean trusted = !bool(acc, "checkDevice") || contains(acc.getAsJsonArray("devices"), device);
            acc.addProperty("lastVisitDate", now());
            log(s, acc, 1, trusted ? "Signed in" : "Signed in from a new device");
            return s.accountToken(acc, acc.get("personId").getAsLong(), trusted);
        });
        s.on("/api/SignIn/ForVerify", r -> {
            JsonObject acc = r.account();
            JsonObject c = primary(s, acc);
            s.sendCode("device:" + r.s("deviceId"), str(acc, "accountName"));
            return String.valueOf(c == null ? 0 : verifyType(c));
        });
        s.on("/api/SignIn/Device", r -> {
            JsonObject acc = r.account();
            String device = r.s("deviceId");
            if (!s.checkCode("device:" + device, str(acc, "accountName"), r.s("password")))
                throw new ApiError(400, "Wrong code");
            JsonArray devices = acc.has("devices") ? acc.getAsJsonArray("devices") : new JsonArray();
            devices.add(device);
            acc.add("devices", devices);
            return s.accountToken(acc, r.personId(), true);
        });
        s.on("/api/SignIn/Messenger", r -> {
            JsonObject acc = r.account();
            return s.messengerToken(acc, r.personId(), r.str());
        });
        s.on("/api/SignIn/logs", r -> {
            JsonObject acc = r.account();
            return page(sorted(s.where("signInLogs", l -> num(l, "accountId") == num(acc, "id")), "createDate", true), r);
        });
        s.on("/api/SignIn/ToggleAccount", r -> {
            JsonObject acc = r.account();
            return s.accountToken(acc, acc.get("personId").getAsLong(), bool(r.session, "trusted"));
        });
        s.on("/api/SignIn/TogglePerson", r -> {
            JsonObject acc = r.account();
            long person = r.num();
            if (person != num(acc, "personId") && family(s, acc, f -> num(f, "personId") == person) == null)
                throw new ApiError(400, "This person is not in your family");
            return s.accountToken(acc, person, bool(r.session, "trusted"));
        });
        s.on("/api/SignIn/ToggleItem", r -> {
            JsonObject acc = r.account();
            long id = r.num();
            JsonObject f = family(s, acc, x -> num(x, "id") == id);
            if (f == null) throw new ApiError(400, "Family member not found");
            return s.accountToken(acc, num(f, "personId"), bool(r.session, "trusted"));
        });

        // ---- sign up
        s.on("/api/SignUp/Captcha", r -> {
            String answer = String.valueOf(10000 + (int) (Math.random() * 90000));
            String image = Base64.getEncoder().encodeToString(ApiServer.png().data);
            String hash = UUID.randomUUID().toString();
            s.insert("captchas", obj("hash", hash, "answer", answer, "image", image));
            return obj("captcha", image, "hash", hash, "image", image, "captchaKey", image, "secretKey", hash);
        });
        s.on("/api/SignUp/NotExist", r -> new JsonPrimitive(s.first("accounts", a -> str(a, "accountName").equalsIgnoreCase(r.s("accountName"))) == null));
        s.on("/api/SignUp/ForVerify", r -> {
            String captcha = r.header("captcha");
            if (captcha == null || s.first("captchas", c -> captcha.equals(str(c, "hash")) || captcha.equals(str(c, "image")) || captcha.equals(str(c, "answer"))) == null)
                throw new ApiError(400, "Enter the code from the picture");
            String contact = r.str().replaceAll("[ ()-]", "");
            if (contact.isEmpty()) throw new ApiError(400, "Enter a phone number");
            s.sendCode("signup", contact);
            return new JsonPrimitive(contact.contains("@") ? 3 : 2); // the sign-up code screen reads 2 as SMS, 3 as e-mail
        });
        s.on("/api/SignUp/SignUp", r -> {
            JsonObject m = r.obj();
            String login = r.s("accountName");
            if (login.isEmpty() || r.s("password").isEmpty()) throw new ApiError(400, "Login and password are required");
            if (s.first("accounts", a -> str(a, "accountName").equalsIgnoreCase(login)) != null)
                throw new ApiError(400, "This login is taken");
            if (!s.checkCode("signup", r.s("phone"), r.s("phoneVerifyCode"))) throw new ApiError(400, "Wrong code from SMS");
            JsonObject acc = obj("accountName", login, "password", r.s("password"));
            merge(acc, m, "id", "password", "phone", "phoneVerifyCode", "email", "agreementId", "deviceId", "language");
            long person = newPerson(s);
            acc.addProperty("personId", person);
            acc.addProperty("masterDataId", person);
            acc.addProperty("language", r.i("language", 1));
            acc.addProperty("status", 0);
            acc.addProperty("createDate", now());
            acc.addProperty("uid", UUID.randomUUID().toString());
            acc.addProperty("checkDevice", false);
            acc.add("devices", new JsonArray());
            acc.add("settingData", new JsonObject());
            s.insert("accounts", acc);
            s.insert("contacts", obj("accountId", acc.get("id"), "contactType", 1, "value", r.s("phone"), "isPrimary", true, "status", 10, "unitType", 1, "createDate", now()));
            if (!r.s("email").isEmpty())
                s.insert("contacts", obj("accountId", acc.get("id"), "contactType", 3, "value", r.s("email"), "isPrimary", false, "status", 0, "unitType", 2, "createDate", now()));
            if (r.i("agreementId") != null) s.insert("termAccepts", obj("accountId", acc.get("id"), "termId", r.i("agreementId"), "createDate", now()));
            return null;
        });

        // ---- password
        s.on("/api/Password/Change", r -> {
            JsonObject acc = r.account();
            if (!str(acc, "password").equals(r.s("currentPassword"))) throw new ApiError(400, "The current password is wrong");
            if (r.s("newPassword").isEmpty()) throw new ApiError(400, "Enter a new password");
            acc.addProperty("password", r.s("newPassword"));
            return null;
        });
        s.on("/api/Password/RestoreRequest", r -> {
            JsonObject acc = s.first("accounts", a -> str(a, "accountName").equalsIgnoreCase(r.s("accountName")));
            if (acc == null) throw new ApiError(400, "No account with this login");
            JsonObject c = primary(s, acc);
            s.sendCode("restore", str(acc, "accountName"));
            return obj("contact", c == null ? "" : str(c, "value"), "verifyType", c == null ? 0 : verifyType(c));
        });
        s.on("/api/Password/RestoreApprove", r -> {
            JsonObject acc = s.first("accounts", a -> str(a, "accountName").equalsIgnoreCase(r.s("accountName")));
            if (acc == null) throw new ApiError(400, "No account with this login");
            if (!s.checkCode("restore", str(acc, "accountName"), r.s("verifyCode"))) throw new ApiError(400, "Wrong code");
            acc.addProperty("password", r.s("password"));
            return null;
        });

        // ---- profile
        s.on("/api/profile/get", r -> accountModel(s, r.account()));
        s.on("/api/profile/save", r -> {
            JsonObject acc = r.account();
            merge(acc, r.obj(), "id", "accountName", "password", "personId", "masterDataId", "status", "contacts", "family",
                    "supervisors", "ate", "sex", "createDate", "uid", "hash", "photoId", "identityCode", "devices", "checkDevice");
            return accountModel(s, acc);
        });
        s.on("/api/profile/delete", r -> {
            JsonObject acc = r.account();
            acc.addProperty("deleted", true);
            acc.addProperty("deleteDate", now());
            acc.addProperty("accountName", str(acc, "accountName") + "#deleted" + acc.get("id"));
            return null;
        });
        s.on("/api/profile/pull", r -> {
            JsonObject acc = r.account();
            pull(s, acc);
            return "";
        });
        s.on("/api/profile/greeting", r -> {
            JsonObject acc = r.account();
            int h = LocalTime.now().getHour();
            String part = h < 12 ? "Good morning" : h < 18 ? "Good afternoon" : "Good evening";
            JsonObject sel = s.first("selections", x -> num(x, "personId") == r.personId());
            String clinic = sel == null ? "" : ", " + str(s.byId("members", num(sel, "organizationId")), "name") + " is glad to see you";
            return part + ", " + str(s.person(acc, r.personId()), "firstName") + clinic + "!";
        });
        s.on("/api/profile/photo", r -> photo(s, r.account()));
        s.on("/api/profile/verify", r -> {
            JsonObject acc = r.account();
            boolean ok = !str(acc, "identityCode").isEmpty() && primary(s, acc) != null && num(primary(s, acc), "status") == 10;
            if (ok) acc.addProperty("status", 10);
            return new JsonPrimitive(ok);
        });

        // ---- contacts
        s.on("/api/Contact/Save", r -> {
            JsonObject acc = r.account();
            Long id = r.i("id") == null ? null : (long) r.i("id");
            JsonObject c = id == null ? null : s.first("contacts", x -> num(x, "id") == id && num(x, "accountId") == num(acc, "id"));
            if (c == null) {
                c = obj("accountId", acc.get("id"), "isPrimary", s.where("contacts", x -> num(x, "accountId") == num(acc, "id")).isEmpty(), "createDate", now());
                s.insert("contacts", c);
            } else if (!str(c, "value").equals(r.s("value"))) {
                c.addProperty("status", 0);
            }
            merge(c, r.obj(), "id", "accountId", "isPrimary", "status", "createDate");
            if (!c.has("status")) c.addProperty("status", 0);
            return contactModel(s, c);
        });
        s.on("/api/Contact/Delete", r -> {
            JsonObject c = contact(s, r);
            if (bool(c, "isPrimary")) throw new ApiError(400, "The primary contact cannot be deleted");
            s.remove("contacts", x -> x == c);
            return null;
        });
        s.on("/api/Contact/SetPrimary", r -> {
            JsonObject c = contact(s, r);
            if (num(c, "status") != 10) throw new ApiError(400, "Confirm the contact first");
            for (JsonObject x : s.where("contacts", x -> num(x, "accountId") == num(c, "accountId"))) x.addProperty("isPrimary", x == c);
            return null;
        });
        s.on("/api/Contact/ForVerify", r -> {
            JsonObject c = contact(s, r);
            s.sendCode("contact:" + c.get("id"), str(c, "value"));
            // the contact screens read 2 as a code sent by SMS and 3 as one sent by e-mail
            return new JsonPrimitive(verifyType(c) + 1);
        });
        s.on("/api/Contact/Verify", r -> {
            JsonObject acc = r.account();
            long id = r.i("contactId", 0);
            JsonObject c = s.first("contacts", x -> num(x, "id") == id && num(x, "accountId") == num(acc, "id"));
            if (c == null) throw new ApiError(404, "Contact not found");
            if (!s.checkCode("contact:" + id, str(c, "value"), r.s("verifyCode"))) throw new ApiError(400, "Wrong code");
            c.addProperty("status", 10);
            return null;
        });

        // ---- family
        s.on("/api/FamilyItem/Save", r -> {
            JsonObject acc = r.account();
            Long id = numOrNull(r.obj(), "id");
            JsonObject f = id == null || id == 0 ? null : family(s, acc, x -> num(x, "id") == id);
            if (f == null) {
                String iin = r.s("identityCode");
                if (!iin.isEmpty() && family(s, acc, x -> str(x, "identityCode").equals(iin)) != null)
                    throw new ApiError(400, "This person is already in your family");
                long person = newPerson(s);
                f = obj("accountId", acc.get("id"), "personId", person, "masterDataId", person, "status", 0, "createDate", now());
                s.insert("familyItems", f);
            } else if (num(f, "status") == 10) {
                // a confirmed member keeps the registry data; only the relation changes
                if (r.i("itemType") != null) f.addProperty("itemType", r.i("itemType"));
                return null;
            }
            merge(f, r.obj(), "id", "accountId", "personId", "masterDataId", "status", "createDate", "account", "sex", "photoId");
            return null;
        });
        s.on("/api/familyItem/get", r -> familyModel(s, familyItem(s, r)));
        s.on("/api/FamilyItem/Verify", r -> {
            JsonObject f = familyItem(s, r);
            if (str(f, "identityCode").length() != 12) throw new ApiError(400, "A 12-digit IIN is needed to confirm");
            f.addProperty("status", 10);
            return null;
        });
        s.on("/api/familyItem/delete", r -> {
            JsonObject f = familyItem(s, r);
            f.addProperty("deleteDate", now());
            return null;
        });
        s.on("/api/familyItem/pull", r -> {
            JsonObject f = familyItem(s, r);
            pull(s, f);
            return "";
        });
        s.on("/api/familyItem/Photo", r -> photo(s, familyItem(s, r)));
        // supervisors: another account keeps this one as a family member; show = allow, hide = deny
        s.on("/api/familyItem/show", r -> {
            supervisorLink(s, r).addProperty("supervisorStatus", 10);
            return null;
        });
        s.on("/api/familyItem/hide", r -> {
            supervisorLink(s, r).addProperty("supervisorStatus", 20);
            return null;
        });

        // ---- photos (fileType 1 = my photo, 2 = a family member's photo (fileData = its id), 3 = a medical file)
        s.on("/api/File/load", r -> {
            JsonObject acc = r.account();
            Long fileType = r.part("fileType") == null ? null : asLong(r.part("fileType").json());
            if (fileType == null || r.files().isEmpty()) throw new ApiError(400, "A file and its type are needed");
            int type = fileType.intValue();
            JsonObject file = s.keepFile(r.files().get(0));
            if (type == 1) {
                acc.add("photoId", file.get("id"));
            } else if (type == 2) {
                long fid = asLong(r.part("fileData").json());
                JsonObject f = family(s, acc, x -> num(x, "id") == fid);
                if (f == null) throw new ApiError(404, "Family member not found");
                f.add("photoId", file.get("id"));
            } else {
                return RecordsApi.addPatientFile(s, r, file);
            }
            return String.valueOf(file.get("id").getAsLong());
        });
        s.on("/api/File/delete", r -> {
            JsonObject acc = r.account();
            int type = r.i("fileType", 1);
            if (type == 1) acc.remove("photoId");
            else if (type == 2) {
                JsonObject f = family(s, acc, x -> num(x, "id") == r.i("fileData", 0));
                if (f != null) f.remove("photoId");
            }
            return "";
        });
    }

    // ---------------------------------------------------------------- models

    /** The account as the app's AccountModel reads it. */
    static JsonObject accountModel(ApiServer s, JsonObject acc) {
        JsonObject m = copy(acc);
        for (String k : new String[]{"password", "devices", "checkDevice", "personId", "deleted"}) m.remove(k);
        m.add("ate", copy(s.byId("ates", num(acc, "ateId"))));
        m.add("sex", copy(s.byId("sexes", num(acc, "sexId"))));
        JsonObject lang = s.byId("languages", num(acc, "language"));
        m.addProperty("languageName", str(lang, "name"));
        JsonArray contacts = new JsonArray();
        for (JsonObject c : s.where("contacts", c -> num(c, "accountId") == num(acc, "id"))) contacts.add(contactModel(s, c));
        m.add("contacts", contacts);
        JsonArray fam = new JsonArray();
        for (JsonObject f : s.where("familyItems", f -> num(f, "accountId") == num(acc, "id") && !f.has("deleteDate")))
            fam.add(familyModel(s, f));
        m.add("family", fam);
        JsonArray sup = new JsonArray();
        for (JsonObject f : s.where("familyItems", f -> num(f, "personId") == num(acc, "personId") && num(f, "accountId") != num(acc, "id") && !f.has("deleteDate"))) {
            JsonObject x = familyModel(s, f);
            JsonObject owner = s.byId("accounts", num(f, "accountId"));
            x.add("account", obj("firstName", str(owner, "firstName"), "lastName", str(owner, "lastName"), "secondName", str(owner, "secondName")));
            x.addProperty("status", f.has("supervisorStatus") ? num(f, "supervisorStatus") : 10);
            sup.add(x);
        }
        m.add("supervisors", sup);
        JsonObject c = primary(s, acc);
        JsonArray phones = new JsonArray();
        if (c != null) phones.add(str(c, "value"));
        m.add("phones", obj("phones", phones));
        return m;
    }

    static JsonObject familyModel(ApiServer s, JsonObject f) {
        JsonObject m = copy(f);
        m.remove("personId");
        m.remove("supervisorStatus");
        m.add("sex", copy(s.byId("sexes", num(f, "sexId"))));
        m.addProperty("itemTypeName", str(s.byId("familyItemTypes", num(f, "itemType")), "name"));
        return m;
    }

    static JsonObject contactModel(ApiServer s, JsonObject c) {
        JsonObject m = copy(c);
        m.addProperty("contactTypeName", str(s.byId("contactTypes", num(c, "contactType")), "name"));
        return m;
    }

    /** A person (account or family item) as the order/reservation "patient" field. */
    static JsonObject patient(ApiServer s, long personId) {
        JsonObject acc = s.first("accounts", a -> num(a, "personId") == personId);
        if (acc != null) {
            JsonObject m = obj("id", acc.get("id"), "firstName", str(acc, "firstName"), "lastName", str(acc, "lastName"),
                    "secondName", str(acc, "secondName"), "birthDate", str(acc, "birthDate"), "identityCode", str(acc, "identityCode"), "masterDataId", personId);
            return m;
        }
        JsonObject f = s.first("familyItems", x -> num(x, "personId") == personId);
        if (f == null) return null;
        return obj("id", f.get("id"), "firstName", str(f, "firstName"), "lastName", str(f, "lastName"), "secondName", str(f, "secondName"),
                "birthDate", str(f, "birthDate"), "identityCode", str(f, "identityCode"), "masterDataId", personId);
    }

    // ---------------------------------------------------------------- helpers

    /** A person id not used by any account or family member. */
    private static long newPerson(ApiServer s) {
        long max = 1000;
        for (JsonObject a : s.rows("accounts")) max = Math.max(max, num(a, "personId"));
        for (JsonObject f : s.rows("familyItems")) max = Math.max(max, num(f, "personId"));
        return max + 1;
    }

    private static void log(ApiServer s, JsonObject acc, int status, String name) {
        s.insert("signInLogs", obj("accountId", acc.get("id"), "createDate", now(), "status", status, "statusName", name, "uid", UUID.randomUUID().toString()));
    }

    private static boolean contains(JsonArray a, String v) {
        if (a == null) return false;
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    static JsonObject primary(ApiServer s, JsonObject acc) {
        JsonObject any = null;
        for (JsonObject c : s.where("contacts", c -> num(c, "accountId") == num(acc, "id"))) {
            if (bool(c, "isPrimary")) return c;
            if (any == null) any = c;
        }
        return any;
    }

    /** 1 = code by SMS (phone), 2 = by e-mail. */
    private static int verifyType(JsonObject c) {
        return num(c, "contactType") == 3 || str(c, "value").contains("@") ? 2 : 1;
    }

    private static JsonObject contact(ApiServer s, Req r) {
        JsonObject acc = r.account();
        long id = r.num();
        JsonObject c = s.first("contacts", x -> num(x, "id") == id && num(x, "accountId") == num(acc, "id"));
        if (c == null) throw new ApiError(404, "Contact not found");
        return c;
    }

    static JsonObject family(ApiServer s, JsonObject acc, java.util.function.Predicate<JsonObject> p) {
        return s.first("familyItems", f -> num(f, "accountId") == num(acc, "id") && !f.has("deleteDate") && p.test(f));
    }

    private static JsonObject familyItem(ApiServer s, Req r) {
        long id = r.num();
        JsonObject f = family(s, r.account(), x -> num(x, "id") == id);
        if (f == null) throw new ApiError(404, "Family member not found");
        return f;
    }

    private static JsonObject supervisorLink(ApiServer s, Req r) {
        JsonObject acc = r.account();
        long id = r.num();
        JsonObject f = s.first("familyItems", x -> num(x, "id") == id && num(x, "personId") == num(acc, "personId"));
        if (f == null) throw new ApiError(404, "Supervisor not found");
        return f;
    }

    /** "Refresh from the state registry": the registry row of the person (table registry, by IIN) overwrites the data. */
    private static void pull(ApiServer s, JsonObject person) {
        JsonObject reg = s.first("registry", x -> str(x, "identityCode").equals(str(person, "identityCode")));
        if (reg != null) merge(person, reg, "id", "identityCode");
        person.addProperty("changeDate", now());
    }

    private static Object photo(ApiServer s, JsonObject person) {
        Long id = numOrNull(person, "photoId");
        Bin b = id == null ? null : s.fileBytes(id);
        if (b == null) throw new ApiError(404, "No photo");
        return b;
    }
}
