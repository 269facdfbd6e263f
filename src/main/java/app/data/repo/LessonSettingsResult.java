/*
 * Binds DtoRequest to a LessonSettingsDto payload and adds no members of its own.
 */
package app.data.repo;

import com.pelranix.safedrm.data.http.dto.LessonSettingsDto;

import app.base.DtoRequest;

public class LessonSettingsResult extends DtoRequest<LessonSettingsDto> {
}
