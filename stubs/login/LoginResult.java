// Stand-in for the support SDK (Salesforce Service SDK, not served by any registry): called members only.
package login;

/** The outcome of the support sign-in that precedes a support session. */
public class LoginResult {
}
