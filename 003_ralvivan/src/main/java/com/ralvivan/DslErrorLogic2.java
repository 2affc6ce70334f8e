/*
 * Builds the DSL error counter report. parse hands the map from parseInput to each counter part in
 * a fixed order and appends the map each part returns. With null input it fills the list with the
 * parts' zero maps instead. parse returns true on both paths.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class DslErrorLogic2 extends BaseLogic{
	/**
	 * Counter parts are created once with the object and reused on every parse.
	 */
	private CrcCounter dslBitsPart = new CrcCounter();
	private FecCounter dslParamsPart = new FecCounter();
	private HecCounter dslConfigPart = new HecCounter();
	private NcdCounter dslSnrPart = new NcdCounter();
	
	private OcdCounter atmVcPart = new OcdCounter();
	private SfErrInfo dslModePart = new SfErrInfo();
	private InpCounter dslamPart = new InpCounter();
	private UasInfo pbParamsPart = new UasInfo();
	private EsCounter dslHlogPart = new EsCounter();
	private LcdCounter dslErrPart = new LcdCounter();
	private LofCounter dslCondPart = new LofCounter();
	private LosCounter dslLinePart = new LosCounter();
	private SesInfo dslStatsPart = new SesInfo();


	@Override
	public boolean parse(String orderType, List<String> oriInfo) {
		rawInput = oriInfo;
		boolean bRet = false;
		   parsedInfo = parseInput(orderType, oriInfo);
		   // Clears the list given to the constructor, so that list must not be null.
		   resultList.clear();
	        // Checked after parseInput, which gives an empty map for null input, so parsedInfo is
	        // still set.
	        if(oriInfo == null){
	        	collectDefault();
	        	return true;
	        }

	        // Each part reads the same parsedInfo; the order of these adds fixes each map's place
	        // in the list.
	        resultList.add(dslBitsPart.buildCounterMap(parsedInfo));
	        resultList.add(dslConfigPart.buildCounterMap(parsedInfo));
	        resultList.add(dslParamsPart.buildCounterMap(parsedInfo));
	        
	        resultList.add(atmVcPart.buildCounterMap(parsedInfo));
	        resultList.add(dslamPart.buildCounterMap(parsedInfo));
	        resultList.add(pbParamsPart.buildCounterMap(parsedInfo));
	        resultList.add(dslHlogPart.buildCounterMap(parsedInfo));
	        resultList.add(dslStatsPart.buildCounterMap(parsedInfo));
	        
	        resultList.add(dslErrPart.buildCounterMap(parsedInfo));
	        
	        resultList.add(dslLinePart.buildCounterMap(parsedInfo));
	        resultList.add(dslCondPart.buildCounterMap(parsedInfo));
	        
	        
	        if(resultList.size() > 0)
	        	bRet = true;
	        return bRet;
	}
 

	public DslErrorLogic2(List<Map<String,Object>> info){
		super(info);
	}
	
	/**
	 * Replaces the list contents with one zero map per part.
	 */
	private void collectDefault(){
		resultList.clear();
        resultList.add(dslBitsPart.buildZeroMap());
        
        resultList.add(dslConfigPart.buildZeroMap());
        resultList.add(dslParamsPart.buildZeroMap());

        resultList.add(atmVcPart.buildZeroMap());
        resultList.add(dslamPart.buildZeroMap());
        resultList.add(dslHlogPart.buildZeroMap());
        resultList.add(dslStatsPart.buildZeroMap());
        
        resultList.add(pbParamsPart.buildZeroMap());
        
        resultList.add(dslLinePart.buildZeroMap());
        resultList.add(dslCondPart.buildZeroMap());
        resultList.add(dslErrPart.buildZeroMap());
        
	}
}
