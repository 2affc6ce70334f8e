/*
 * Stores OnuCmd objects added through addBean and looks them up by id, by offset, or as the
 * current, last or default entry.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.util.ArrayList;

public interface OnuCmdManager {

	void addBean(OnuCmd bean) throws Exception;

	ArrayList<OnuCmd> getBeanList(int id) throws Exception;

	OnuCmd getBean(int offset) throws Exception;

	OnuCmd getCurrentBean();

	OnuCmd getLastBean();

	OnuCmd getDefaultBean();
}
