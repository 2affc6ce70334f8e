/*
 * Builds the error-counter table from parsed line statistics. parse runs the lines through
 * parseLines, then asks eleven counter objects, in a fixed order, to turn the shared parsedInfo
 * map into one row each. With no input lines it asks the same eleven for zero rows instead. The
 * counter objects are created once per instance and reused on every parse.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class ErrorCounters extends DslResultParser {

    private CrcCounter2 crc = new CrcCounter2();
    private FecCounter2 fec = new FecCounter2();
    private HecCounter2 hec = new HecCounter2();
    private NcdCounter2 ncd = new NcdCounter2();
    private OcdCounter2 ocd = new OcdCounter2();
    private SferrCounter sferr = new SferrCounter();
    private InpCounter2 inp = new InpCounter2();
    private UasCounter uas = new UasCounter();
    private EsCounter es = new EsCounter();
    private LcdCounter lcd = new LcdCounter();
    private LofCounter lof = new LofCounter();
    private LosCounter los = new LosCounter();
    private SesCounter ses = new SesCounter();

    @Override
    public boolean parse(String orderType, List<String> oriInfo) {
        rawLines = oriInfo;
        boolean bRet = false;
        parsedInfo = parseLines(orderType, oriInfo);
        resultList.clear();
        // A null line list means no data, yet the table still gets its eleven placeholder rows and
        // parse reports success.
        if (null == oriInfo) {      //inject default rows
            buildDefaultStatistics();
            return true;
        } //end if
        // The order of these adds sets the row order: CRC, HEC, FEC, OCD, INP, UAS, ES, SES, LCD,
        // LOS, LOF.
        resultList.add(crc.buildRow(parsedInfo));
        resultList.add(hec.buildRow(parsedInfo));
        resultList.add(fec.buildRow(parsedInfo));
        resultList.add(ocd.buildRow(parsedInfo));
        resultList.add(inp.buildRow(parsedInfo));
        resultList.add(uas.buildRow(parsedInfo));
        resultList.add(es.buildRow(parsedInfo));
        resultList.add(ses.buildRow(parsedInfo));
        resultList.add(lcd.buildRow(parsedInfo));
        resultList.add(los.buildRow(parsedInfo));
        resultList.add(lof.buildRow(parsedInfo));
        if (resultList.size() > 0) {
            bRet = true;
        }
        return bRet;
    }

    public ErrorCounters(List<Map<String, Object>> info) {
        super(info);
    }

    /**
     * Its order differs from parse: ES, SES and UAS follow INP, and LOS, LOF, LCD close the list.
     */
    private void buildDefaultStatistics() {
        resultList.clear();
        resultList.add(crc.buildZeroRow());
        resultList.add(hec.buildZeroRow());
        resultList.add(fec.buildZeroRow());
        resultList.add(ocd.buildZeroRow());
        resultList.add(inp.buildZeroRow());
        resultList.add(es.buildZeroRow());
        resultList.add(ses.buildZeroRow());
        resultList.add(uas.buildZeroRow());
        resultList.add(los.buildZeroRow());
        resultList.add(lof.buildZeroRow());
        resultList.add(lcd.buildZeroRow());
    } //end method
} //end class
