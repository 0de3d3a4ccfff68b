package com.mf.mine.entity.dto;

/**
 * Result of the ID-card OCR check (ocr/check).
 */
public class OcrCheckDto {
}
