/*
 * Binds DtoRequest to a WatermarkDto payload and adds no members of its own.
 */
package app.data.repo;

import com.pelranix.safedrm.data.http.dto.WatermarkDto;

import app.base.DtoRequest;

public class WatermarkResult extends DtoRequest<WatermarkDto> {
}
