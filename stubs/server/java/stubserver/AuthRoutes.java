// Stand-in for the app's backend: accounts, one-time codes, tokens and the birth-date check
// (UserService auth/v1/*, AuthenticationService).
package stubserver;

import static stubserver.StubServer.Access.OPTIONAL;
import static stubserver.StubServer.Access.PUBLIC;
import static stubserver.StubServer.Access.USER;

import java.util.Map;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

/**
 * Keeps every account, one-time code, token and birthday check in the Store rather than in any
 * outside service: a code is printed to the console instead of being texted, and a Google or
 * Facebook token is taken as the account's id just as it is, with no check against Google or
 * Facebook, so the same token string always reaches the same account and any new string makes a
 * new one.
 */
final class AuthRoutes {
    private AuthRoutes() {
    }

    static final String PASSWORD_RULE = "Password must be at least 8 characters";
    static final String HANDLE_PATTERN = "^[a-zA-Z0-9_.]{5,20}$";

    static void register(StubServer.Router r, Store s) {
        r.post("auth/v1/otp/sendVerificationCode", PUBLIC, req -> {
            String mobile = Store.digits(req.need("mobileNumber"));
            if (s.userByMobile(mobile) != null) throw new ApiError(409, "This mobile number is already registered");
            sendOtp(s, mobile);
            return "Verification code sent";
        });

        r.post("auth/v1/otp/validate", PUBLIC, req -> {
            String mobile = Store.digits(req.need("mobileNumber"));
            Store.Otp otp = s.otps.get(mobile);
            boolean valid = otp != null && otp.code.equals(req.s("otpCode", "code"));
            if (valid) otp.validated = true;
            return Json.obj("valid", valid);
        });

        r.post("auth/v1/registerByMobile", PUBLIC, req -> {
            String mobile = Store.digits(req.need("mobileNumber"));
            String password = req.need("password");
            String name = req.need("userName");
            checkOtp(s, mobile, req.s("otpCode", "code"));
            if (s.userByMobile(mobile) != null) throw new ApiError(409, "This mobile number is already registered");
            if (password.length() < 8) throw new ApiError(400, PASSWORD_RULE);
            String handle = name.matches(HANDLE_PATTERN) ? name : s.freeHandle(name);
            if (s.userByHandle(handle) != null) throw new ApiError(409, "This username is already taken");
            Store.User u = s.newUser();
            u.mobileNumber = mobile;
            u.userName = name;
            u.optubeUserName = handle;
            u.birthDate = req.s("birthDate");
            u.country = req.s("country");
            u.profilePictureUrl = req.s("profilePictureUrl");
            s.setPassword(u, password);
            s.otps.remove(mobile);
            adoptDeviceBirthday(s, u, req.deviceId);
            System.out.println("[stub-server] registered " + u.optubeUserName + " (" + u.id + ") with mobile " + mobile);
            return s.issueTokens(u, req.deviceId);
        });

        r.post("auth/v1/loginByMobile", PUBLIC, req -> {
            String mobile = Store.digits(req.need("mobileNumber"));
            String password = req.need("password");
            Store.User u = null;
            for (Store.User c : s.users.values()) {
                if (mobile.equals(c.mobileNumber) && (u == null || "DELETED".equals(u.status))) u = c;
            }
            if (u == null || !s.checkPassword(u, password)) {
                throw new ApiError(400, "Invalid mobile number or password");
            }
            return login(s, u, Json.bool(req.body, "restoreAccount"), req.deviceId);
        });

        r.post("auth/v1/loginByGoogle", PUBLIC, req -> {
            String token = req.need("googleToken", "accessToken", "token");
            Store.User u = null;
            for (Store.User c : s.users.values()) if (token.equals(c.googleId)) u = c;
            if (u == null) {
                u = s.newUser();
                u.googleId = token;
                u.userName = "Google user";
                u.optubeUserName = s.freeHandle("google_user");
                adoptDeviceBirthday(s, u, req.deviceId);
            }
            return login(s, u, Json.bool(req.body, "restoreAccount"), req.deviceId);
        });

        r.post("auth/v1/loginByFacebook", PUBLIC, req -> {
            String token = req.need("facebookToken", "accessToken", "token");
            Store.User u = null;
            for (Store.User c : s.users.values()) if (token.equals(c.facebookId)) u = c;
            if (u == null) {
                u = s.newUser();
                u.facebookId = token;
                u.userName = "Facebook user";
                u.optubeUserName = s.freeHandle("facebook_user");
                adoptDeviceBirthday(s, u, req.deviceId);
            }
            return login(s, u, Json.bool(req.body, "restoreAccount"), req.deviceId);
        });

        // An unknown or expired refresh token gets 403, not 401: a 401 here would send the app's
        // RefreshTokenAuthenticator into refreshing its own refresh call.
        r.post("auth/v1/refreshtoken", PUBLIC, req -> {
            String refresh = req.need("refreshToken");
            Store.Token t = s.refreshTokens.remove(refresh);
            if (t == null || t.expiresAt < System.currentTimeMillis()) {
                throw new ApiError(403, "Invalid or expired refresh token", "INVALID_REFRESH_TOKEN");
            }
            Store.User u = s.users.get(t.userId);
            if (u == null || !u.isActive()) throw new ApiError(403, "Account is not active", "INVALID_REFRESH_TOKEN");
            return s.issueTokens(u, t.deviceId);
        });

        r.post("auth/v1/logout", USER, req -> {
            String auth = req.header("Authorization");
            String token = auth == null ? "" : auth.substring(Math.min(auth.length(), 7)).trim();
            Store.Token used = s.accessTokens.remove(token);
            s.revokeTokens(req.me().id, used == null ? req.deviceId : used.deviceId);
            return Json.obj();
        });

        r.put("auth/v1/updatePasswordForLoginByMobile", USER, req -> {
            Store.User u = req.me();
            String current = req.need("currentPassword");
            String next = req.need("newPassword");
            if (!s.checkPassword(u, current)) throw new ApiError(400, "Current password is incorrect");
            if (next.length() < 8) throw new ApiError(400, PASSWORD_RULE);
            s.setPassword(u, next);
            return Json.obj();
        });

        r.post("auth/v1/forgetPassword", PUBLIC, req -> {
            String mobile = Store.digits(req.need("mobileNumber"));
            Store.User u = s.userByMobile(mobile);
            if (u == null) throw new ApiError(404, "No account uses this mobile number");
            sendOtp(s, mobile);
            return Json.obj();
        });

        r.post("auth/v1/resetPassword", PUBLIC, req -> {
            String mobile = Store.digits(req.need("mobileNumber"));
            String password = req.need("password", "newPassword", "confirmPassword");
            Store.User u = s.userByMobile(mobile);
            if (u == null) throw new ApiError(404, "No account uses this mobile number");
            checkOtp(s, mobile, req.s("otpCode", "code"));
            if (password.length() < 8) throw new ApiError(400, PASSWORD_RULE);
            s.setPassword(u, password);
            s.otps.remove(mobile);
            s.revokeTokens(u.id, null);
            return Json.obj();
        });

        r.post("auth/v1/verifyBirthday", OPTIONAL, req -> {
            String birthday = req.need("birthday", "birthDate");
            Integer age = Store.age(birthday);
            if (age == null) throw new ApiError(400, "Birth date must be given as yyyy-MM-dd");
            if (age < 0) throw new ApiError(400, "Birth date is in the future");
            boolean rejected = age < s.minimumAge;
            Map<String, Object> result = Json.obj(
                    "verificationStatus", rejected ? "Rejected" : "Verified",
                    "reason", rejected ? "You must be at least " + s.minimumAge + " years old to use Optube." : null,
                    "birthday", birthday.substring(0, 10));
            if (req.deviceId != null) s.birthdayChecks.put("device:" + req.deviceId, result);
            Store.User u = req.user;
            if (u != null) {
                s.birthdayChecks.put("user:" + u.id, result);
                if (u.birthDate == null || u.birthDate.isEmpty()) u.birthDate = birthday.substring(0, 10);
            }
            return Json.obj("verificationStatus", result.get("verificationStatus"), "reason", result.get("reason"));
        });

        r.post("auth/v1/checkUserVerificationStatus", OPTIONAL, req -> {
            Map<String, Object> found = null;
            if (req.user != null) {
                found = s.birthdayChecks.get("user:" + req.user.id);
                if (found == null && Store.age(req.user.birthDate) != null) {
                    boolean rejected = Store.age(req.user.birthDate) < s.minimumAge;
                    found = Json.obj(
                            "verificationStatus", rejected ? "Rejected" : "Verified",
                            "reason", rejected ? "You must be at least " + s.minimumAge + " years old to use Optube." : null);
                }
            }
            if (found == null && req.deviceId != null) found = s.birthdayChecks.get("device:" + req.deviceId);
            if (found == null) return Json.obj("verificationStatus", "USER_NOT_FOUND");
            return Json.obj("verificationStatus", found.get("verificationStatus"), "reason", found.get("reason"));
        });
    }

    /** Makes a one-time code for the number and logs it, so that a person can type it. */
    static void sendOtp(Store s, String mobile) {
        Store.Otp otp = new Store.Otp();
        otp.code = String.format("%06d", s.random.nextInt(1_000_000));
        otp.expiresAt = System.currentTimeMillis() + s.otpTtlMillis;
        s.otps.put(mobile, otp);
        System.out.println("[stub-server] OTP for " + mobile + ": " + otp.code);
        System.out.flush();
    }

    static void checkOtp(Store s, String mobile, String code) {
        Store.Otp otp = s.otps.get(mobile);
        if (otp == null || code == null || !otp.code.equals(code.trim())) {
            throw new ApiError(400, "Invalid verification code");
        }
    }

    /** A birth date this device already confirmed (the age gate runs before sign-up) goes to the new account. */
    private static void adoptDeviceBirthday(Store s, Store.User u, String deviceId) {
        Map<String, Object> check = deviceId == null ? null : s.birthdayChecks.get("device:" + deviceId);
        if (check == null) return;
        s.birthdayChecks.put("user:" + u.id, check);
        if (u.birthDate == null) u.birthDate = Json.str(check, "birthday");
    }

    private static Map<String, Object> login(Store s, Store.User u, Boolean restore, String deviceId) {
        if ("DELETED".equals(u.status)) {
            throw new ApiError(410, "This account has been deleted", "ACCOUNT_IS_DELETED");
        }
        if ("MARKED_FOR_DELETE".equals(u.status)) {
            if (!Boolean.TRUE.equals(restore)) {
                throw new ApiError(403, "This account is scheduled for deletion. Log in again to restore it.",
                        "ACCOUNT_MARKED_FOR_DELETE");
            }
            u.status = "ACTIVE";
            u.markedForDeleteAt = 0;
            u.deleteReason = null;
        }
        return s.issueTokens(u, deviceId);
    }
}
