package com.xmlintl.tm.api.xml.xliff.metrics;

import lombok.Data;

@Data
public class Metrics {
    private Long textUnitCount;
    private Long totalCharacterCount;
    private Long totalWordCount;
    private Long repetitionMatchedCharacterCount;
    private Long wordsDone;
}
