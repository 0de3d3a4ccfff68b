package com.mf.mine.entity.dto;

/**
 * An editable picture of the user (info/picture/edit).
 */
public class MinePhotoDto {
}
