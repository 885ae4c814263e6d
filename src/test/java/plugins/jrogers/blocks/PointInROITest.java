/*
 * Checks the PointInROI block end to end: each test draws ROIs as masks and points as rows of an
 * in-memory spreadsheet, sets them into the block's input variables by id, runs the block and
 * reads its output workbook back as text. One output sheet is expected per large ROI, named ROI1,
 * ROI2 and so on. Its first row holds the dataset name and that ROI's mass center, and each
 * following row holds a number and the coordinates of one point or query ROI found inside it. One
 * test calls the static mass-center method directly.
 */
package plugins.jrogers.blocks;

import static org.junit.Assert.assertEquals;

import icy.roi.BooleanMask2D;
import icy.roi.BooleanMask3D;
import icy.roi.ROI;
import icy.roi.ROI2D;
import icy.roi.ROI3D;
import icy.sequence.Sequence;
import icy.type.point.Point5D;
import icy.type.rectangle.Rectangle5D;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.Before;
import org.junit.Test;

import plugins.adufour.blocks.util.VarList;
import plugins.jrogers.blocks.PointInROI.InputType;

public class PointInROITest
{
    /**
     * JUnit 4 builds a new instance for each test method, so every test gets a fresh block and
     * fresh variable lists.
     */
    private final PointInROI block = new PointInROI();
    private final VarList in = new VarList(), out = new VarList();

    @Before
    public void declare()
    {
        // set and run look variables up by id in these lists, so the block has to declare them
        // before any test body runs.
        block.declareInput(in);
        block.declareOutput(out);
    }

    /** A mask at (x, y) drawn row by row, 'X' for a set pixel. */
    private static BooleanMask2D mask(int x, int y, String... rows)
    {
        // Flattens the rows one after another. Every row must be as long as the first, and at
        // least one row is needed. For "X.", ".." the only true entry is index 0, which is row 0,
        // column 0.
        boolean[] mask = new boolean[rows.length * rows[0].length()];
        for (int i = 0; i < mask.length; i++)
            mask[i] = rows[i / rows[0].length()].charAt(i % rows[0].length()) == 'X';
        return new BooleanMask2D(new Rectangle(x, y, rows[0].length(), rows.length), mask);
    }

    private static ROI2D roi2D(int x, int y, String... rows)
    {
        return new ROI2D(mask(x, y, rows), -1, -1, -1);
    }

    /** Slices from plane z on, each given by its rows. */
    private static ROI3D roi3D(int x, int y, int z, String[]... slices)
    {
        TreeMap<Integer, BooleanMask2D> mask = new TreeMap<Integer, BooleanMask2D>();
        // Slice s goes to plane z + s, so the slices fill consecutive planes starting at z.
        for (int s = 0; s < slices.length; s++)
            mask.put(z + s, mask(x, y, slices[s]));
        return new ROI3D(new BooleanMask3D(mask), -1, -1);
    }

    /** A points sheet: headerRows text rows, then one row per point, a null point leaving a blank row. */
    private static Workbook points(int headerRows, double[]... points)
    {
        HSSFWorkbook wb = new HSSFWorkbook();
        Sheet sheet = wb.createSheet();
        for (int r = 0; r < headerRows; r++)
            sheet.createRow(r).createCell(0).setCellValue("header");
        for (int p = 0; p < points.length; p++)
        {
            // p still advances past a null point, so its sheet row is never created and reads as a
            // blank row.
            if (points[p] == null)
                continue;
            Row row = sheet.createRow(headerRows + p);
            for (int c = 0; c < points[p].length; c++)
                row.createCell(c).setCellValue(points[p][c]);
        }
        return wb;
    }

    private <T> void set(String id, T value)
    {
        in.<T> get(id).setValue(value);
    }

    /** Runs the block; each output sheet as its name, then its rows with cells separated by tabs. */
    private List<List<String>> run()
    {
        // Each call runs the block again. The expectations after a second run hold only that run's
        // rows.
        block.run();
        List<List<String>> sheets = new ArrayList<List<String>>();
        for (Sheet sheet : out.<Workbook> get("Points by ROI").getValue())
        {
            List<String> rows = new ArrayList<String>(Arrays.asList(sheet.getSheetName()));
            for (Row row : sheet)
            {
                List<String> cells = new ArrayList<String>();
                for (Cell cell : row)
                    cells.add(new DataFormatter().formatCellValue(cell));
                rows.add(String.join("\t", cells));
            }
            sheets.add(rows);
        }
        return sheets;
    }

    @Test
    public void workbookPointsWithTwoColumnsAreListedUnderEachLargeROIThatHoldsThem()
    {
        // a ring around (11, 1): the point in its hole lies outside; (3.5, 0.2) is floored onto ROI1
        set("Large ROIs", new ROI[] {roi2D(0, 0, "XXXX", "XXXX", "XXXX", "XXXX"), roi2D(10, 0, "XXX", "X.X", "XXX")});
        set("Input Type", InputType.WORKBOOK);
        set("List of points", points(1, new double[] {1, 1}, new double[] {11, 1}, new double[] {10, 2},
                new double[] {50, 50}, new double[] {3.5, 0.2}));
        // The first column is the point's zero-based sheet row minus one, so rows 1 and 5 give 0
        // and 4. The center row of ROI1 is the mean of x and y over pixels 0 to 3, which is 1.5.
        // The ring's eight pixels average to (11, 1).
        assertEquals(Arrays.asList(Arrays.asList("ROI1", "--\t1.5\t1.5", "0\t1\t1", "4\t3.5\t0.2"),
                Arrays.asList("ROI2", "--\t11\t1", "2\t10\t2")), run());
    }

    @Test
    public void workbookPointsWithThreeColumnsAreTestedInZ()
    {
        // slice 0 (plane 5) holds one pixel, slice 1 (plane 6) four
        set("Large ROIs", new ROI[] {roi3D(0, 0, 5, new String[] {"X.", ".."}, new String[] {"XX", "XX"})});
        set("Input Type", InputType.WORKBOOK);
        set("List of points", points(1, new double[] {1, 1, 6}, new double[] {1, 1, 2}, new double[] {1, 1, 5},
                new double[] {0, 0, 5}));
        // (1, 1, 5) misses, because plane 5 sets only (0, 0), and (1, 1, 2) lies on no slice. The
        // center is the mean over the five set pixels: x = (0+0+1+0+1)/5 = 0.4, and z = (5 +
        // 4·6)/5 = 5.8.
        assertEquals(Arrays.asList(Arrays.asList("ROI1", "--\t0.4\t0.4\t5.8", "0\t1\t1\t6", "3\t0\t0\t5")), run());
    }

    @Test
    public void queryROIsIn2DAreListedWhenTheirMassCenterIsInside()
    {
        // "Input Type" is left at its default in this test, so these expectations also require
        // that default to be the query-ROI mode.
        ROI2D ring = roi2D(0, 0, "XXX", "X.X", "XXX");
        set("Large ROIs", new ROI[] {ring});
        set("ROIs to class", new ROI[] {roi2D(0, 0, "XXX"), ring, roi2D(5, 5, "X")});
        // Query ROIs are numbered from 1. The row at (0, 0) has its center at (1, 0), a ring
        // pixel, so it is listed as 1. The ring's own center (1, 1) falls in its hole, and (5, 5)
        // lies outside.
        assertEquals(Arrays.asList(Arrays.asList("ROI1", "--\t1\t1", "1\t1\t0")), run());
        set("ROIs to class", new ROI[0]);
        assertEquals(Arrays.asList(Arrays.asList("ROI1", "--\t1\t1")), run());
    }

    @Test
    public void queryROIsIn3DAreListedWithTheirZ()
    {
        set("Large ROIs", new ROI[] {roi3D(0, 0, 2, new String[] {"XX", "XX"}, new String[] {"XX", "XX"})});
        set("ROIs to class", new ROI[] {roi3D(1, 1, 0, new String[] {"X"}), roi3D(1, 1, 3, new String[] {"X"})});
        // The first query's center sits on plane 0, below the cube's planes 2 and 3, so only query
        // 2, centered at (1, 1, 3), is listed.
        assertEquals(Arrays.asList(Arrays.asList("ROI1", "--\t0.5\t0.5\t2.5", "2\t1\t1\t3")), run());
    }

    @Test
    public void massCenterIsTheMeanOfTheSetPixelsOrTheCenterOfTheBounds()
    {
        Point5D l = PointInROI.getMassCenter((ROI) new ROI2D(mask(10, 20, "X..", "X..", "XXX"), 3, 1, 0));
        // The set pixels have x values 10, 10, 10, 11, 12, which gives 53/5 = 10.6, and y values
        // 20, 21, 22, 22, 22, which gives 107/5 = 21.4. Z, T and C are the ROI's own 3, 1, 0.
        assertEquals(Arrays.asList(10.6, 21.4, 3.0, 1.0, 0.0), coordinates(l));
        TreeMap<Integer, BooleanMask2D> slices = new TreeMap<Integer, BooleanMask2D>();
        slices.put(7, mask(4, 5, "X.", ".."));
        slices.put(9, mask(6, 8, ".X"));
        Point5D m = PointInROI.getMassCenter((ROI) new ROI3D(new BooleanMask3D(slices), 2, 1));
        // The pixels are (4, 5) on plane 7 and (7, 8) on plane 9, so the means are 5.5, 6.5 and 8.
        assertEquals(Arrays.asList(5.5, 6.5, 8.0, 2.0, 1.0), coordinates(m));
        Point5D box = PointInROI.getMassCenter(new ROI(new Rectangle5D(0, 0, 0, 0, 0, 4, 6, 2, 1, 3)));
        // A plain ROI gives the center of its box, which is its origin plus half of each size,
        // here 4, 6, 2, 1, 3 halved.
        assertEquals(Arrays.asList(2.0, 3.0, 1.0, 0.5, 1.5), coordinates(box));
    }

    private static List<Double> coordinates(Point5D p)
    {
        List<Double> c = new ArrayList<Double>();
        for (double v : new double[] {p.getX(), p.getY(), p.getZ(), p.getT(), p.getC()})
            c.add(Math.round(v * 1e9) / 1e9);
        return c;
    }

    @Test
    public void pointsAreReadAfterTheHeaderRowsAndPastBlankRows()
    {
        set("Large ROIs", new ROI[] {roi2D(0, 0, "XXX", "XXX", "XXX")});
        set("Input Type", InputType.WORKBOOK);
        set("Number of Header Rows (Workbook only)", 2);
        set("List of points", points(2, new double[] {1, 1}, null, new double[] {2, 2}));
        // With two header rows, the points sit on sheet rows 2 and 4 and are numbered 1 and 3. The
        // blank row between them is passed over.
        assertEquals(Arrays.asList(Arrays.asList("ROI1", "--\t1\t1", "1\t1\t1", "3\t2\t2")), run());
    }

    @Test
    public void pointsWithFourColumnsLeaveOnlyTheHeaderRows()
    {
        set("Large ROIs", new ROI[] {roi2D(0, 0, "XXX"), roi2D(5, 0, "X")});
        set("Input Type", InputType.WORKBOOK);
        set("List of points", points(1, new double[] {1, 0, 0, 0}, new double[] {5, 0, 0, 0}));
        // Points with four columns are not tested, so each sheet keeps only its mass-center row.
        assertEquals(Arrays.asList(Arrays.asList("ROI1", "--\t1\t0"), Arrays.asList("ROI2", "--\t5\t0")), run());
    }

    @Test
    public void datasetNameComesFromTheSequenceInputElseFromTheFirstLargeROI()
    {
        ROI2D large = roi2D(0, 0, "X");
        set("Large ROIs", new ROI[] {large, roi2D(5, 0, "X")});
        set("ROIs to class", new ROI[] {large});
        // The single query lies in ROI1, so ROI2's sheet holds just its center row. "--" is the
        // name shown when no sequence is known.
        assertEquals("--\t5\t0", run().get(1).get(1));
        large.getSequences().add(new Sequence("Drawn", "/images/drawn.tif"));
        // The first large ROI's sequence names the dataset on every sheet, by the last element of
        // its file path.
        assertEquals("drawn.tif\t5\t0", run().get(1).get(1));
        set("Sequence", new Sequence("Cells", "/data/cells.tif"));
        // A sequence set on the input takes precedence over the one attached to the first large
        // ROI.
        assertEquals("cells.tif\t0\t0", run().get(0).get(1));
        set("Sequence", new Sequence("Cells", ""));
        // A sequence with an empty file path is named by its own name instead.
        assertEquals("Cells\t0\t0", run().get(0).get(1));
    }
}
