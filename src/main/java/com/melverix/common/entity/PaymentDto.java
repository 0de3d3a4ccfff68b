package com.melverix.common.entity;

/** A payment channel; no field of it is read. */
public class PaymentDto {
}
