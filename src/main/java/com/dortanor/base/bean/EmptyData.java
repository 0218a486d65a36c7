package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * Data of the answers that carry none (logout, feedback, login check ...); only code and msg of
 * the envelope matter there.
 */
@Keep
public class EmptyData {
}
