// Stand-in for the host's class, so that the block builds and runs outside the host.
package plugins.adufour.vars.lang;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;

public class VarWorkbook extends Var<Workbook>
{
    public VarWorkbook(String name, Workbook workbook)
    {
        super(name, workbook);
    }

    /** Holds a new workbook with one empty sheet of that name. */
    public VarWorkbook(String name, String sheetName)
    {
        this(name, new HSSFWorkbook());
        getValue().createSheet(sheetName);
    }
}
