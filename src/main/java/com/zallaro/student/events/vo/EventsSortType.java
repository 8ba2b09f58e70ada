/*
 * Bus message naming a tab id and a sort type; only the child list whose eventType equals tabId
 * reacts to it.
 */
package com.zallaro.student.events.vo;

public class EventsSortType {

	public String type;
	
	public String tabId;
	public EventsSortType(String tabId,String type){
		this.type = type;
		this.tabId = tabId;
	}
	public String getType(){
		return type;
	}
	public String getTabId(){
		return tabId;
	}

	
}
