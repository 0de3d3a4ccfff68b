package com.melverix.common.entity;

/** A payment channel; the tree reads no fields of it. */
public class PaymentDto {
}
