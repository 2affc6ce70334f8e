/*
 * Builds the error-counter results from parsed lines as one row each for CRC, HEC, FEC, OCD and
 * INP, in that order, using each counter's buildResult. When no lines are given, those counters'
 * default rows are used instead.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class DslErrorLogic extends DslLogic{
	private DslCrc crc = new DslCrc();
	private DslFec fec = new DslFec();
	private DslHec hec = new DslHec();
	private DslNcd ncd = new DslNcd();
	private DslOcd ocd = new DslOcd();
	private DslSfErr sfErr = new DslSfErr();
	private DslInp inp = new DslInp();
	
 	public DslErrorLogic(List<Map<String, Object>> info) {
		super(info);
	}

	@Override
	public boolean parseLines(List<String> oriInfo) {
		
		rawLines = oriInfo;
		
		boolean bRet= false;
		parsedMap = parseInfo(oriInfo);
		
		results.clear();
		
		// Null input yields the five default rows and still reports success, so every path through
		// this method returns true.
		if(oriInfo == null){
			fillDefault();
			return true;
		}		
		
		results.add(crc.buildResult(parsedMap));
		results.add(hec.buildResult(parsedMap));
		results.add(fec.buildResult(parsedMap));
		results.add(ocd.buildResult(parsedMap));
		results.add(inp.buildResult(parsedMap));
		
		if(results.size() > 0){
			bRet = true;
		}
		
		return bRet;
	}

	/**
	 * Clears the list again, so the rows stay correct even if this is called on its own.
	 */
	private void fillDefault() {
		results.clear();
		
		results.add(crc.defaultResult());
		results.add(hec.defaultResult());
		results.add(fec.defaultResult());
		results.add(ocd.defaultResult());
		results.add(inp.defaultResult());
	}

}
