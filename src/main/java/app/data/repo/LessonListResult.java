/*
 * Binds DtoRequest to an ArrayList of LessonDto as its payload and adds nothing else.
 */
package app.data.repo;

import com.pelranix.safedrm.data.http.dto.LessonDto;

import app.base.DtoRequest;

import java.util.ArrayList;

public class LessonListResult extends DtoRequest<ArrayList<LessonDto>> {

}
