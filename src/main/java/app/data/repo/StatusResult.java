/*
 * Binds DtoRequest to an untyped Object payload and adds no members of its own.
 */
package app.data.repo;

import app.base.DtoRequest;

public class StatusResult extends DtoRequest<Object> {

}
