/*
 * Plain holder for one order's fields. Every String starts as "" and createTime starts as the
 * construction time. toJsonString and JsontoObj convert all fourteen fields to and from one JSON
 * object keyed by the field names. The two are symmetric, so an order written with toJsonString
 * and read back with JsontoObj keeps every value, including orderID, payType, createTime and
 * retryCount.
 */
package com.obnetia.framework.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One order: what the game pays for, and, once the server made it, the order id. checkOrderId keeps
 * it as the JSON text of toJsonString.
 */
public class DcPayParam {
	private String productId = "";
	private String productName = "";
	private String productDesc = "";
	/**
	 * Stored as a double. ExampleGame sets 6, and DcHttp.SdkPartneridOrderId sends it as the text
	 * "6.0".
	 */
	private double price;
	private String roleId = "";
	private String roleName = "";
	private String serverId = "";
	private String serverName = "";
	private String cpBill = "";
	private String extension = "";
	private String orderID = "";
	private String payType = "";
	/**
	 * Set when the object is built; JsontoObj replaces it only when the JSON has createTime.
	 */
	private long createTime = System.currentTimeMillis();
	/**
	 * Starts at 0; only its setter and JsontoObj change it.
	 */
	private int retryCount;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getCpBill() {
		return cpBill;
	}

	public void setCpBill(String cpBill) {
		this.cpBill = cpBill;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	/**
	 * Fills the fields from toJsonString's text; a key that is missing leaves its field as it was.
	 */
	public void JsontoObj(String json) {
		try {
			// Invalid text throws here before any field is assigned, so the object keeps all its
			// values and only the stack trace is printed.
			JSONObject js = new JSONObject(json);
			productId = js.optString("productId", productId);
			productName = js.optString("productName", productName);
			productDesc = js.optString("productDesc", productDesc);
			// A missing or non-numeric price keeps the current value.
			price = js.optDouble("price", price);
			roleId = js.optString("roleId", roleId);
			roleName = js.optString("roleName", roleName);
			serverId = js.optString("serverId", serverId);
			serverName = js.optString("serverName", serverName);
			cpBill = js.optString("cpBill", cpBill);
			extension = js.optString("extension", extension);
			orderID = js.optString("orderID", orderID);
			payType = js.optString("payType", payType);
			createTime = js.optLong("createTime", createTime);
			retryCount = js.optInt("retryCount", retryCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every key is written while the Strings hold text. A String set to null through its setter is
	 * left out, because JSONObject.put removes the key for a null value.
	 */
	public String toJsonString() {
		JSONObject js = new JSONObject();
		try {
			js.put("productId", productId);
			js.put("productName", productName);
			js.put("productDesc", productDesc);
			// put rejects a NaN or infinite price with JSONException; the text then holds only the
			// three keys written before it.
			js.put("price", price);
			js.put("roleId", roleId);
			js.put("roleName", roleName);
			js.put("serverId", serverId);
			js.put("serverName", serverName);
			js.put("cpBill", cpBill);
			js.put("extension", extension);
			js.put("orderID", orderID);
			js.put("payType", payType);
			js.put("createTime", createTime);
			js.put("retryCount", retryCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js.toString();
	}
}
