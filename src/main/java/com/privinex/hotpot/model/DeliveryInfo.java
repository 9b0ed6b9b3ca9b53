package com.privinex.hotpot.model;

import java.io.Serializable;

/**
 * Holds a delivery point's name, phone, distance and position, with latitude and longitude kept as
 * strings.
 */
public final class DeliveryInfo implements Serializable {
	public String distance;
	public String latitude;
	public String location;
	public String longitude;
	public String name;
	public String arrivetime;
	public String phonenum;
}
