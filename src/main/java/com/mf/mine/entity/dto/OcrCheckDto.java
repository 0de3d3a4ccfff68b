/*
 * Plain data: the realname and identity read from the card.
 */
package com.mf.mine.entity.dto;

/**
 * Result of the ID-card OCR check (ocr/check): the name and ID number read from the card.
 */
public class OcrCheckDto {
    public String realname;
    public String identity;
}
