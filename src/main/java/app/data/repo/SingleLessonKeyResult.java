/*
 * Binds DtoRequest to a SingleLessonKeyDto payload and adds no members of its own.
 */
package app.data.repo;

import com.pelranix.safedrm.data.http.dto.SingleLessonKeyDto;

import app.base.DtoRequest;

public class SingleLessonKeyResult extends DtoRequest<SingleLessonKeyDto> {
}
