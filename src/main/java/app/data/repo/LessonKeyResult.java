/*
 * Binds DtoRequest to a LessonKeyDto payload and adds no members of its own.
 */
package app.data.repo;

import com.pelranix.safedrm.data.http.dto.LessonKeyDto;

import app.base.DtoRequest;

public class LessonKeyResult extends DtoRequest<LessonKeyDto> {
}
