/*
 * Declares no fields, so it serializes with only its class identity.
 */
package com.zallaro.student.schedule.vo;

import java.io.Serializable;

/**
 * 黑名单原因
 *
 */
public class ReasonModel  implements Serializable{

	private static final long serialVersionUID = 4119994362348770031L;

}
