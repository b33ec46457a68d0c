// Stand-in for the support SDK (Salesforce Service SDK, not served by any registry): called members only.
package login;

/** A request to the support service made with a signed-in support session. */
public class LoginRequest {
}
