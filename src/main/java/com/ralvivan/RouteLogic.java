/*
 * Ignores the raw lines and passes its own result list to the params parser that DslLogicFactory
 * already holds.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class RouteLogic extends BaseInfoParser {

	public RouteLogic(List<Map<String, Object>> info) {
		super(info);
	}

	@Override
	public boolean parse(List<String> oriInfo) {
		boolean bRet = false;

		ModemParamsInfo phyInfo = (ModemParamsInfo) DslLogicFactory.
				getLogicById(DslLogicFactory.LogicId.idDslParams);
		// Null until getLogic has built the params parser.
		if(phyInfo == null)
				return false;
		bRet = phyInfo.collectResults(resultList);
		return bRet;
	}

}
