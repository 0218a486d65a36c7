package com.dortanor.base.api.result;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The same envelope as {@link ApiResult} for endpoints whose data is a list.
 */
@Keep
public class ApiListResult<T> extends ApiResult<List<T>> {
}
