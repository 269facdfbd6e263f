/*
 * A DtoRequest with an Object payload, for the forgot-password call.
 */
package app.data.repo;

import app.base.DtoRequest;

public class ForgotPasswordResult extends DtoRequest<Object> {
}
