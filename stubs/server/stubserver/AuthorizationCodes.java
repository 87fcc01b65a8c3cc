// Stand-in for the login host's authorization step (not rebuilt here: the page the browser shows is the host's
// part): the codes it issues when a seed user signs in there, and the authorization_code grant of /oauth2/token that
// the app's token exchange (AppAuth's performTokenRequest) sends after the redirect. A code is for one client and
// redirect URI, checked against the PKCE challenge of its authorization request, valid for ten minutes and once.
package stubserver;

import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class AuthorizationCodes {

    private static final long CODE_MILLIS = 10 * 60 * 1000L;

    private record Code(String userId, String accountId, String clientId, String redirectUri, String challenge,
                        String challengeMethod, long expires) {
    }

    private final Map<String, Code> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    synchronized void clear() {
        codes.clear();
    }

    /**
     * The user signs in on the authorization page of {@code authorizationUrl} (the URL the app opened in the browser):
     * a code is issued for the request's client, redirect URI and PKCE challenge, and the redirect the browser then
     * follows is returned ({@code redirect_uri?code=..&state=..}). Null for an unknown user.
     */
    synchronized String signIn(JsonObject user, String authorizationUrl) {
        Map<String, String> q = query(authorizationUrl);
        if (user == null || q.get("redirect_uri") == null) return null;
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String code = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        codes.put(code, new Code(State.str(user, "id"), State.str(user, "accountId"), q.get("client_id"),
                q.get("redirect_uri"), q.get("code_challenge"), q.get("code_challenge_method"),
                System.currentTimeMillis() + CODE_MILLIS));
        return redirect(q, "code=" + enc(code));
    }

    /** The user denies the request on the authorization page: the redirect carries error=access_denied. */
    static String deny(String authorizationUrl) {
        return redirect(query(authorizationUrl), "error=access_denied&error_description=" + enc("The user denied the request"));
    }

    /**
     * The authorization_code grant: the code's session is opened (user id and account id), or null when the code is
     * unknown, used, expired, or issued for another client, redirect URI or code verifier.
     */
    synchronized String[] redeem(String code, String clientId, String redirectUri, String verifier) {
        Code c = code == null ? null : codes.remove(code);
        if (c == null || c.expires < System.currentTimeMillis()) return null;
        if (c.clientId != null && !c.clientId.equals(clientId)) return null;
        if (!c.redirectUri.equals(redirectUri)) return null;
        if (c.challenge != null && (verifier == null || !c.challenge.equals(challengeOf(verifier, c.challengeMethod)))) {
            return null;
        }
        return new String[]{c.userId, c.accountId};
    }

    private static String challengeOf(String verifier, String method) {
        if (!"S256".equals(method)) return verifier;
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String redirect(Map<String, String> q, String params) {
        String uri = q.get("redirect_uri");
        String state = q.get("state");
        return uri + (uri.contains("?") ? "&" : "?") + params + (state == null ? "" : "&state=" + enc(state));
    }

    private static Map<String, String> query(String url) {
        Map<String, String> out = new HashMap<>();
        String raw = URI.create(url).getRawQuery();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
        }
        return out;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
