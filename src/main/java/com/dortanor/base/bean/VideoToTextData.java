/*
 * A read-only holder for the transcription text returned by the server.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * Text transcribed from an uploaded audio file.
 */
@Keep
public class VideoToTextData {

    private String result;

    public String getResult() {
        return result;
    }
}
