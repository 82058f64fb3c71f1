/*
 * Stand-in for Crashlytics Answers' purchase event: it holds the values put in it.
 */
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each put keeps its value unchanged under a fixed key; toString lists them in first-put order.
 */
public class PurchaseEvent {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	private PurchaseEvent put(String key, Object value) {
		values.put(key, value);
		return this;
	}

	public PurchaseEvent putItemPrice(BigDecimal price) {
		return put("itemPrice", price);
	}

	public PurchaseEvent putCurrency(Currency currency) {
		return put("currency", currency);
	}

	public PurchaseEvent putItemName(String name) {
		return put("itemName", name);
	}

	public PurchaseEvent putItemType(String type) {
		return put("itemType", type);
	}

	public PurchaseEvent putItemId(String id) {
		return put("itemId", id);
	}

	public PurchaseEvent putSuccess(boolean success) {
		return put("success", success);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
