package com.inmobi.monetization;

/** Stand-in for InMobi's IMErrorCode: only the code that the stand-ins report. */
public enum IMErrorCode {
    NO_FILL
}
