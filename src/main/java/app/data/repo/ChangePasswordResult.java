/*
 * A DtoRequest with an Object payload, for the change-password call.
 */
package app.data.repo;

import app.base.DtoRequest;

public class ChangePasswordResult extends DtoRequest<Object> {
}
