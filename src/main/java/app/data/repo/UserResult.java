/*
 * Binds DtoRequest to a UserDto payload and adds no members of its own.
 */
package app.data.repo;

import com.pelranix.safedrm.data.http.dto.UserDto;

import app.base.DtoRequest;

public class UserResult extends DtoRequest<UserDto> {
}
