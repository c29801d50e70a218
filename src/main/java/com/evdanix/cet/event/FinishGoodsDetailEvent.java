package com.evdanix.cet.event;

/** Posted once an order of a goods is placed: the open goods detail screens close. */
public class FinishGoodsDetailEvent {
}
