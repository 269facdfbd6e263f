package app.data.repo;

import app.base.DtoRequest;

public class OperationResult extends DtoRequest<Object> {
}
