/*
 * Plain holder for one recycle type: an id, a display name and the id of its base type. All three
 * are strings, and the setters store them without checks.
 */
package com.brirarix.bean;

/**
 * 回收类型 (RecycleType 接口的一条)
 */
public class CommonZDbean {

	private String type_id;
	private String name;
	private String base_recycle_type_id;

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBase_recycle_type_id() {
		return base_recycle_type_id;
	}

	public void setBase_recycle_type_id(String base_recycle_type_id) {
		this.base_recycle_type_id = base_recycle_type_id;
	}
}
