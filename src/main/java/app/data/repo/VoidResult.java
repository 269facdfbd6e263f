package app.data.repo;

import app.base.DtoRequest;

public class VoidResult extends DtoRequest<Object> {
}
