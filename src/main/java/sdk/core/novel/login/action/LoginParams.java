package sdk.core.novel.login.action;

/** The parameters of a sign-in request. */
public class LoginParams {
}
