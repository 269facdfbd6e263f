/*
 * Binds DtoRequest to a TokenDto payload and adds no members of its own.
 */
package app.data.repo;

import com.pelranix.safedrm.data.http.dto.TokenDto;

import app.base.DtoRequest;

public class TokenResult extends DtoRequest<TokenDto> {

}
