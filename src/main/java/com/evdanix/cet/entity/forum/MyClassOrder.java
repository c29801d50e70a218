package com.evdanix.cet.entity.forum;

/**
 * One class order of the signed-in user, as the order list shows it: the ordered goods
 * (programName), its price, pay state and creation time (OrderForGoods' names).
 */
public class MyClassOrder extends OrderForGoods {
}
