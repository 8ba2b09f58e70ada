/*
 * Bus message carrying the type id of the tab just shown.
 */
package com.zallaro.student.events.vo;

public class EventsTab {

	public String type;
	
	public EventsTab(String type){
		this.type = type;
	}
	public String getType(){
		return type;
	}
	
}
