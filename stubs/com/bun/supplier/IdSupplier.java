/*
 * Stand-in for the MSA device identifier SDK's id holder (com.bun.supplier.IdSupplier): plain
 * stand-in, not the real SDK.
 */
package com.bun.supplier;

public interface IdSupplier {
	String getOAID();

	String getVAID();

	String getAAID();
}
