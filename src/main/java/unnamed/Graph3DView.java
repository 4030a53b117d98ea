/*
 * Builds a 3D plot of the record's functions as an M3G scene and draws it onto a 2D Graphics. The
 * constructor sets the camera, six lights and a starting view transform on the shared Graphics3D.
 * buildScene then fills a fresh World with grid, axis and arrowhead meshes, plus up to two meshes
 * per plot item; grid and slices span -100 to 100 in scene units. render draws that World in
 * immediate mode under the rotation transform, which the rotate, tilt and zoom methods change in
 * place. Range, grid, axis and item changes reach the screen only after buildScene, refresh or
 * resetView rebuilds the World, while background color and view transform apply on the next
 * render.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;
import javax.microedition.m3g.World;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class Graph3DView implements Renderable {
    /**
     * Singleton from Graphics3D.getInstance. The camera and lights are set on it rather than added
     * to the World, so they survive each rebuild of the World.
     */
    private Graphics3D graphics3D;
    private Camera camera;
    /**
     * Model transform passed to Graphics3D.render with the World. Every view control
     * post-multiplies onto it, so each new rotation turns about the model's own axes as they are
     * already turned.
     */
    private Transform rotation;
    private Background background;

    /**
     * Replaced by buildScene. addBox, addTriangle, addSurface and addSlice append to whichever
     * World is current, so it must exist before any of them runs.
     */
    protected World world;

    /**
     * Maps between data coordinates and scene shorts; the grid, axes and meshes all place
     * themselves through it.
     */
    protected ViewRange range;
    private GraphRecord record;
    /**
     * Built once from the record's functions in the constructor. Entry i is drawn with palette i
     * of Palette.all(), and null entries are skipped.
     */
    protected PlotItem[] items;

    protected int width;
    protected int height;

    /**
     * Axis colors start at the Settings default. Grid and background colors stay null until set,
     * and null means a Settings default is used when they are read.
     */
    private Palette axisColorX;
    private Palette axisColorZ;
    private Palette axisColorY;
    private Palette gridColor;
    private Palette backgroundColor;

    /**
     * Tri-state flags: null means use the matching Settings default at each rebuild, until a
     * setter stores an explicit value.
     */
    private Boolean gridVisible;
    private Boolean axesVisible;
    private Boolean labelsVisible;
    /**
     * When set, drawAxisLabels draws the matching label bold and underlined, and resetView clears
     * all three. boldY styles the "y:" label, which shows the z range.
     */
    public boolean boldX;
    public boolean boldY;
    public boolean boldZ;
    /**
     * Running total of the yaw in degrees, starting at -45 to match the initial turn in rotation.
     * Tilts use it to split their angle between the model x and z axes, and they leave it
     * unchanged.
     */
    private float yawAngle;

    public Graph3DView(GraphRecord record, int width, int height) {
        this.rotation = new Transform();
        this.background = new Background();
        this.axisColorX = Settings.defaultAxisPalette();
        this.axisColorZ = Settings.defaultAxisPalette();
        this.axisColorY = Settings.defaultAxisPalette();
        this.yawAngle = -45f;
        this.range = new ViewRange(record);
        this.record = record;
        this.items = ItemFactory.createItems(record.functions);
        this.width = width;
        this.height = height;

        // Any failure while setting up graphics is printed and swallowed, leaving only the fields
        // set so far. The range, record and items above are already assigned by then.
        try {
            this.graphics3D = Graphics3D.getInstance();

            this.camera = new Camera();
            // The width is cast to float before dividing so the aspect keeps its fraction; for
            // example, 240 by 320 gives 0.75 rather than 0.
            this.camera.setPerspective(60f, (float) this.width / this.height, 1f, 1000f);

            // The camera sits 400 units out on +z and, as an M3G camera does, looks down -z toward
            // the origin.
            Transform camTransform = new Transform();
            camTransform.postTranslate(0f, 0f, 400f);
            this.graphics3D.setCamera(this.camera, camTransform);

            // Clears any lights already on the shared Graphics3D, then adds six, each placed 300
            // units out along one half of one axis.
            this.graphics3D.resetLights();
            addLight(300f, 0f,   0f,   16777215);
            addLight(0f,   300f, 0f,   16777215);
            addLight(0f,   0f,   300f, 16777215);
            addLight(-300f, 0f,  0f,   16777215);
            addLight(0f,  -300f, 0f,   16777215);
            addLight(0f,   0f,  -300f, 16777215);

            // Same starting view as resetView: tilt 30 degrees about x, turn -45 degrees about y,
            // then scale by 1.3. yawAngle was set to -45 above to match.
            this.rotation.setIdentity();
            this.rotation.postRotate(30f, 1f, 0f, 0f);
            this.rotation.postRotate(-45f, 0f, 1f, 0f);
            this.rotation.postScale(1.3f, 1.3f, 1.3f);

            // Builds the first World; render draws whatever World this leaves in place.
            buildScene(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole scene without progress reporting, which applies a changed range,
     * visibility or colors.
     */
    public final void refresh() {
        buildScene(null);
    }

    public final void buildScene(ProgressListener listener) {
        // A new World drops every mesh from the previous build at once. The listener is passed on
        // to addSurface and addSlice, which report once per column of each pass.
        this.world = new World();
        addSceneMeshes(listener);
    }

    public final void paint(Graphics g) {
        render(g);
    }

    private void addSceneMeshes(ProgressListener listener) {
        // Grid lines are boxes 2 units thick on three planes: the floor at y -100, the wall at x
        // -100 and the wall at z -100. Each axis gets two families of lines, one on each of the
        // two planes that contain its direction.
        if (this.gridVisible == null ? Settings.defaultGridVisible : this.gridVisible.booleanValue()) {
            Palette gridColor = getGridColor();
            // The step is niceStep of a tenth of the span. The start truncates min/step toward
            // zero and scales back, so with a step of 1 a zMin of -3.7 starts at -3, and a zMin of
            // 2.5 starts at 2, below the minimum.
            double zStep = MathUtil.niceStep((this.range.zMax - this.range.zMin) / 10.0);
            double zStart = ((long) (this.range.zMin / zStep)) * zStep;
            // A step that is zero, negative or NaN would never advance the loop, so the lines are
            // skipped.
            if (zStep > 0.0d) {
                for (double z = zStart; z < this.range.zMax; z += zStep) {
                    short sz = this.range.toScreenZ(z);
                    // Lines on the floor, running the full x width at this z.
                    addBox((short) -100, (short) -100, sz, (short) 100, (short) -98, (short) (sz + 2), gridColor);
                }
            }
            if (zStep > 0.0d) {
                for (double z = zStart; z < this.range.zMax; z += zStep) {
                    short sz = this.range.toScreenZ(z);
                    // Lines on the x = -100 wall, running the full height at this z.
                    addBox((short) -100, (short) -100, sz, (short) -98, (short) 100, (short) (sz + 2), gridColor);
                }
            }
            double yStep = MathUtil.niceStep((this.range.yMax - this.range.yMin) / 10.0);
            double yStart = ((long) (this.range.yMin / yStep)) * yStep;
            if (yStep > 0.0d) {
                for (double y = yStart; y < this.range.yMax; y += yStep) {
                    short sy = this.range.toScreenY(y);
                    // Lines on the z = -100 wall, across the full x width at this height.
                    addBox((short) -100, sy, (short) -100, (short) 100, (short) (sy + 2), (short) -98, gridColor);
                }
            }
            if (yStep > 0.0d) {
                for (double y = yStart; y < this.range.yMax; y += yStep) {
                    short sy = this.range.toScreenY(y);
                    // Same heights on the x = -100 wall; this strip runs to 102 in z, two units
                    // past the other edges.
                    addBox((short) -100, sy, (short) -100, (short) -98, (short) (sy + 2), (short) 102, gridColor);
                }
            }
            double xStep = MathUtil.niceStep((this.range.xMax - this.range.xMin) / 10.0);
            double xStart = ((long) (this.range.xMin / xStep)) * xStep;
            if (xStep > 0.0d) {
                for (double x = xStart; x < this.range.xMax; x += xStep) {
                    short sx = this.range.toScreenX(x);
                    // Vertical lines on the z = -100 wall at this x.
                    addBox(sx, (short) -100, (short) -100, (short) (sx + 2), (short) 100, (short) -98, gridColor);
                }
            }
            if (xStep > 0.0d) {
                for (double x = xStart; x < this.range.xMax; x += xStep) {
                    short sx = this.range.toScreenX(x);
                    // Lines on the floor at this x, running the full z depth.
                    addBox(sx, (short) -100, (short) -100, (short) (sx + 2), (short) -98, (short) 100, gridColor);
                }
            }
        }
        // Each axis is a box 3 units thick through the scene position of data 0 on the other two
        // axes, running from -100 to 140. The arrowheads then run from 140 to 150.
        if (this.axesVisible == null ? Settings.defaultAxesVisible : this.axesVisible.booleanValue()) {
            Palette plainPalette = Settings.defaultPalette();
            // addBox needs each min strictly below each max, and the +3 offsets keep that true on
            // the thin sides.
            addBox((short) -100, range.toScreenY(0.0d), range.toScreenZ(0.0d), (short) 140, (short) (range.toScreenY(0.0d) + 3), (short) (range.toScreenZ(0.0d) + 3), axisColorX);
            addBox(range.toScreenX(0.0d), (short) -100, range.toScreenZ(0.0d), (short) (range.toScreenX(0.0d) + 3), (short) 140, (short) (range.toScreenZ(0.0d) + 3), axisColorY);
            addBox(range.toScreenX(0.0d), range.toScreenY(0.0d), (short) -100, (short) (range.toScreenX(0.0d) + 3), (short) (range.toScreenY(0.0d) + 3), (short) 140, axisColorZ);
            // arrow heads at the positive ends of the axes
            addTriangle((short) 140, range.toScreenZ(0.0d), (short) (range.toScreenY(0.0d) + 5), (short) 140, range.toScreenZ(0.0d), (short) (range.toScreenY(0.0d) - 5), (short) 150, range.toScreenZ(0.0d), range.toScreenY(0.0d), plainPalette);
            // Each axis gets two arrowhead triangles in perpendicular planes. addTriangle stores
            // its arguments as (x, z, y), so these calls pass toScreenZ in the second slot and
            // toScreenY in the third. This one lies in the x-z plane, and the call above lies in
            // the x-y plane.
            addTriangle((short) 140, (short) (range.toScreenZ(0.0d) + 5), range.toScreenY(0.0d), (short) 140, (short) (range.toScreenZ(0.0d) - 5), range.toScreenY(0.0d), (short) 150, range.toScreenZ(0.0d), range.toScreenY(0.0d), plainPalette);
            // Head of the z axis in the y-z plane; the next call adds its partner in the x-z
            // plane.
            addTriangle(range.toScreenX(0.0d), (short) 140, (short) (range.toScreenY(0.0d) + 5), range.toScreenX(0.0d), (short) 150, range.toScreenY(0.0d), range.toScreenX(0.0d), (short) 140, (short) (range.toScreenY(0.0d) - 5), plainPalette);
            addTriangle((short) (range.toScreenX(0.0d) + 5), (short) 140, range.toScreenY(0.0d), range.toScreenX(0.0d), (short) 150, range.toScreenY(0.0d), (short) (range.toScreenX(0.0d) - 5), (short) 140, range.toScreenY(0.0d), plainPalette);
            // Head of the y axis in the x-y plane; the next call adds its partner in the y-z
            // plane.
            addTriangle((short) (range.toScreenX(0.0d) + 5), range.toScreenZ(0.0d), (short) 140, range.toScreenX(0.0d), range.toScreenZ(0.0d), (short) 150, (short) (range.toScreenX(0.0d) - 5), range.toScreenZ(0.0d), (short) 140, plainPalette);
            addTriangle(range.toScreenX(0.0d), (short) (range.toScreenZ(0.0d) + 5), (short) 140, range.toScreenX(0.0d), range.toScreenZ(0.0d), (short) 150, range.toScreenX(0.0d), (short) (range.toScreenZ(0.0d) - 5), (short) 140, plainPalette);
        }
        // Items take palettes by index, so Palette.all() must have at least as many entries as
        // items.
        Palette[] palettes = Palette.all();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            PlotItem item = items[i];
            if (item != null) {
                // Tested before Function2D so a slice function gets its two slices instead of a
                // single slice at 0. Either way it goes to addSlice as a Function2D.
                if (item instanceof SliceFunction) {
                    // drawn at one fifth and at four fifths of the y range
                    double yMin = range.yMin;
                    // For example, a y range of 0 to 10 gives slices at 2 and 8.
                    double yMax = range.yMax;
                    addSlice((Function2D) item, palettes[i], yMin + ((yMax - yMin) / 5.0d), listener);
                    addSlice((Function2D) item, palettes[i], yMin + (4.0d * (yMax - yMin) / 5.0d), listener);
                } else if (item instanceof Function2D) {
                    // Plain functions get one slice, with 0 as the third addSlice argument.
                    addSlice((Function2D) item, palettes[i], 0.0d, listener);
                } else if (item instanceof ParametricSurface) {
                    addSurface((ParametricSurface) item, palettes[i], listener);
                }
            }
        }
    }

    protected final Mesh addBox(short x1, short y1, short z1, short x2, short y2, short z2, Palette palette) {
        // Every axis must have a strictly positive extent, so a flat or inverted box is rejected,
        // with both corners in the message.
        if (x1 >= x2 || y1 >= y2 || z1 >= z2) {
            throw new IllegalArgumentException("(" + x1 + ", " + y1 + ", " + z1 + ") to (" + x2 + ", " + y2 + ", " + z2 + ")");
        }
        // 24 vertices in six groups of four, one group per face, each ordered as a strip of two
        // triangles. Faces share no vertices.
        short[] s = {x2, y2, z2, x1, y2, z2, x2, y1, z2, x1, y1, z2, x2, y1, z1, x1, y1, z1, x2, y2, z1, x1, y2, z1, x1, y2, z2, x1, y2, z1, x1, y1, z2, x1, y1, z1, x2, y2, z1, x2, y2, z2, x2, y1, z1, x2, y1, z2, x2, y2, z1, x1, y2, z1, x2, y2, z2, x1, y2, z2, x2, y1, z2, x1, y1, z2, x2, y1, z1, x1, y1, z1};
        // Each normal points from the box center toward its vertex's corner. A component is +
        // where the vertex uses the max coordinate and - where it uses the min, so (x2, y2, z2)
        // gets (127, 127, 127).
        byte[] n = {127, 127, 127, -127, 127, 127, 127, -127, 127, -127, -127, 127, 127, -127, -127, -127, -127,
                -127, 127, 127, -127, -127, 127, -127, -127, 127, 127, -127, 127, -127, -127, -127, 127, -127, -127,
                -127, 127, 127, -127, 127, 127, 127, 127, -127, -127, 127, -127, 127, 127, 127, -127, -127, 127,
                -127, 127, 127, 127, -127, 127, 127, 127, -127, 127, -127, -127, 127, 127, -127, -127, -127, -127,
                -127};
        // Three components per vertex, with 2 bytes per component for the short positions and 1
        // for the byte normals. Scale 1 and no bias below make the shorts scene units directly.
        VertexArray positions = new VertexArray(s.length / 3, 3, 2);
        positions.set(0, s.length / 3, s);
        VertexArray normals = new VertexArray(n.length / 3, 3, 1);
        normals.set(0, n.length / 3, n);
        // 72 shorts / 12 = 6 strips of 4 vertices, one per face.
        int[] stripLengths = new int[s.length / 12];
        for (int i = 0; i < stripLengths.length; i++) {
            stripLengths[i] = 4;
        }
        VertexBuffer buffer = new VertexBuffer();
        buffer.setPositions(positions, 1.0f, null);
        buffer.setNormals(normals);
        TriangleStripArray triangleStripArray = new TriangleStripArray(0, stripLengths);
        // Same palette for diffuse and specular, shininess 100, and no vertex colors.
        Appearance appearance = createAppearance(palette, palette, 100.0f, false);
        Mesh mesh = new Mesh(buffer, triangleStripArray, appearance);
        // Callers also receive the mesh after it joins the current World.
        world.addChild(mesh);
        return mesh;
    }

    private void addTriangle(short x1, short y1, short z1, short x2, short y2, short z2, short x3, short y3, short z3, Palette palette) {
        // Arguments are read as (x, z, y): the stored position swaps the second and third, so a
        // call passing (x, sz, sy) yields the point (x, sy, sz).
        short[] s = {x1, z1, y1, x2, z2, y2, x3, z3, y3};
        Vector3 v1 = new Vector3((short) (x2 - x1), (short) (y2 - y1), (short) (z2 - z1));
        Vector3 v2 = new Vector3((short) (x3 - x1), (short) (y3 - y1), (short) (z3 - z1));
        // face normal from the cross product of the two edges
        short nx = (short) (v2.y * v1.z - v2.z * v1.y);
        // n is v2 x v1 in argument space. For the first x-axis arrowhead, v1 = (0, 0, -10) and v2
        // = (10, 0, -5) give n = (0, 100, 0), which is stored below as (0, 0, 100), normal to that
        // triangle's x-y plane.
        short ny = (short) (-v2.x * v1.z + v2.z * v1.x);
        short nz = (short) (v2.x * v1.y - v2.y * v1.x);
        Vector3 n = new Vector3(nx, ny, nz);
        // The same normal goes on all three vertices, with y and z swapped to match the positions.
        // For the arrowheads no component exceeds 100, so the byte cast keeps each one whole.
        byte[] b = {(byte) n.x, (byte) n.z, (byte) n.y, (byte) n.x, (byte) n.z, (byte) n.y, (byte) n.x, (byte) n.z, (byte) n.y};
        VertexArray positions = new VertexArray(s.length / 3, 3, 2);
        positions.set(0, s.length / 3, s);
        VertexArray normals = new VertexArray(b.length / 3, 3, 1);
        normals.set(0, b.length / 3, b);
        // 9 shorts / 9 = one strip of 3 vertices, a single triangle.
        int[] stripLengths = new int[s.length / 9];
        for (int i = 0; i < stripLengths.length; i++) {
            stripLengths[i] = 3;
        }
        VertexBuffer buffer = new VertexBuffer();
        buffer.setPositions(positions, 1.0f, null);
        buffer.setNormals(normals);
        TriangleStripArray triangleStripArray = new TriangleStripArray(0, stripLengths);
        // The arrowheads use shininess 0.
        Appearance appearance = createAppearance(palette, palette, 0.0f, false);
        Mesh mesh = new Mesh(buffer, triangleStripArray, appearance);
        world.addChild(mesh);
    }

    /**
     * Samples the surface on a 40 by 40 grid in (u, v), one 4-vertex strip per cell. 40 * 40 cells
     * * 12 shorts = 19200, the size of the arrays. Listener progress fires once per u column in
     * each of the two passes, 80 calls in total.
     */
    private void addSurface(ParametricSurface surface, Palette palette, ProgressListener listener) {
        // Colors share the layout of vertices, three bytes per vertex, and stay zero unless the
        // record is colored.
        short[] vertices = new short[19200];
        byte[] colors = new byte[19200];
        int index = 0;
        // Each loop stops half a step before the end, so floating point sums give exactly 40
        // steps on any range.
        double uStep = (range.uMax - range.uMin) / 40.0d;
        // If a range is empty or reversed, the step is zero or negative and the loop bodies never
        // run. The arrays then stay all zero, giving 1600 strips that collapse at the origin.
        double vStep = (range.getVMax() - range.getVMin()) / 40.0d;
        for (double u = range.uMin; u < range.uMax - uStep / 2; u += uStep) {
            for (double v = range.getVMin(); v < range.getVMax() - vStep / 2; v += vStep) {
                // Corners per cell are (u+du, v), (u, v), (u+du, v+dv) and (u, v+dv). As a strip
                // these form the cell's two triangles, and the normal pass follows the same order.
                Point3D topLeft = surface.sample(u + uStep, v);
                Point3D bottomLeft = surface.sample(u, v);
                Point3D topRight = surface.sample(u + uStep, v + vStep);
                Point3D bottomRight = surface.sample(u, v + vStep);
                // Data x and z go to scene x and z, and data y goes to scene y. The y value is
                // written last here but lands at offset 1.
                vertices[index] = range.toScreenX(topLeft.x);
                vertices[index + 2] = range.toScreenZ(topLeft.z);
                vertices[index + 1] = range.toScreenY(topLeft.getY());
                if (record.colored) {
                    // Height drives the color: a scene y of -100 maps to forValue(1.0), 0 maps to
                    // 0.5, and 100 maps to 0.0.
                    Palette c = Palette.forValue(1.0d - (((double) (vertices[index + 1] - -100)) / 200.0d));
                    colors[index] = c.getRed();
                    colors[index + 1] = c.getGreen();
                    colors[index + 2] = c.getBlue();
                }
                vertices[index + 3] = range.toScreenX(bottomLeft.x);
                vertices[index + 2 + 3] = range.toScreenZ(bottomLeft.z);
                vertices[index + 1 + 3] = range.toScreenY(bottomLeft.getY());
                if (record.colored) {
                    Palette c2 = Palette.forValue(1.0d - (((double) (vertices[index + 1 + 3] - -100)) / 200.0d));
                    colors[index + 3] = c2.getRed();
                    colors[index + 1 + 3] = c2.getGreen();
                    colors[index + 2 + 3] = c2.getBlue();
                }
                vertices[index + 6] = range.toScreenX(topRight.x);
                vertices[index + 2 + 6] = range.toScreenZ(topRight.z);
                vertices[index + 1 + 6] = range.toScreenY(topRight.getY());
                if (record.colored) {
                    Palette c3 = Palette.forValue(1.0d - (((double) (vertices[index + 1 + 6] - -100)) / 200.0d));
                    colors[index + 6] = c3.getRed();
                    colors[index + 1 + 6] = c3.getGreen();
                    colors[index + 2 + 6] = c3.getBlue();
                }
                vertices[index + 9] = range.toScreenX(bottomRight.x);
                vertices[index + 2 + 9] = range.toScreenZ(bottomRight.z);
                vertices[index + 1 + 9] = range.toScreenY(bottomRight.getY());
                if (record.colored) {
                    Palette c4 = Palette.forValue(1.0d - (((double) (vertices[index + 1 + 9] - -100)) / 200.0d));
                    colors[index + 9] = c4.getRed();
                    colors[index + 1 + 9] = c4.getGreen();
                    colors[index + 2 + 9] = c4.getBlue();
                }
                // 12 shorts per cell; 40 cells per column times 40 columns fill exactly 19200.
                index += 12;
            }
            if (listener != null) {
                listener.onProgress();
            }
        }
        // The shorts become 3-component positions, 6400 vertices.
        VertexArray positions = new VertexArray(vertices.length / 3, 3, 2);
        positions.set(0, vertices.length / 3, vertices);
        VertexArray colorArray = null;
        if (record.colored) {
            colorArray = new VertexArray(colors.length / 3, 3, 1);
            colorArray.set(0, colors.length / 3, colors);
        }
        // The second pass fills the normal array with the screen-mapped sampleAlt points, one per
        // position in the same order, so normal i belongs to position i.
        short[] normalVertices = new short[19200];
        int index2 = 0;
        for (double u = range.uMin; u < range.uMax - uStep / 2; u += uStep) {
            for (double v = range.getVMin(); v < range.getVMax() - vStep / 2; v += vStep) {
                Point3D topLeft = surface.sampleAlt(u + uStep, v);
                normalVertices[index2] = range.toScreenX(topLeft.x);
                normalVertices[index2 + 2] = range.toScreenZ(topLeft.z);
                normalVertices[index2 + 1] = range.toScreenY(topLeft.getY());
                Point3D bottomLeft = surface.sampleAlt(u, v);
                normalVertices[index2 + 3] = range.toScreenX(bottomLeft.x);
                normalVertices[index2 + 2 + 3] = range.toScreenZ(bottomLeft.z);
                normalVertices[index2 + 1 + 3] = range.toScreenY(bottomLeft.getY());
                Point3D topRight = surface.sampleAlt(u + uStep, v + vStep);
                normalVertices[index2 + 6] = range.toScreenX(topRight.x);
                normalVertices[index2 + 2 + 6] = range.toScreenZ(topRight.z);
                normalVertices[index2 + 1 + 6] = range.toScreenY(topRight.getY());
                Point3D bottomRight = surface.sampleAlt(u, v + vStep);
                normalVertices[index2 + 9] = range.toScreenX(bottomRight.x);
                normalVertices[index2 + 2 + 9] = range.toScreenZ(bottomRight.z);
                normalVertices[index2 + 1 + 9] = range.toScreenY(bottomRight.getY());
                index2 += 12;
            }
            if (listener != null) {
                listener.onProgress();
            }
        }
        VertexArray normals = new VertexArray(normalVertices.length / 3, 3, 2);
        normals.set(0, normalVertices.length / 3, normalVertices);
        // 19200 / 12 = 1600 strips of 4.
        int[] stripLengths = new int[vertices.length / 12];
        for (int i = 0; i < stripLengths.length; i++) {
            stripLengths[i] = 4;
        }
        VertexBuffer buffer = new VertexBuffer();
        buffer.setPositions(positions, 1.0f, null);
        buffer.setNormals(normals);
        // Colors are attached only for a colored record; otherwise the colors array goes unused.
        if (record.colored) {
            buffer.setColors(colorArray);
        }
        // Specular is the palette blended with the highlight, at shininess 100. With vertex color
        // tracking on, M3G takes ambient and diffuse color from the per-vertex colors instead of
        // the material.
        Appearance appearance = createAppearance(palette, palette.blend(Palette.highlight()), 100.0f, record.colored);
        Mesh surfaceMesh = new Mesh(buffer, new TriangleStripArray(0, stripLengths), appearance);
        world.addChild(surfaceMesh);
    }

    private void addSlice(Function2D function, Palette palette, double e, ProgressListener listener) {
        // Slices sample a fixed scene grid, not the data range: x and z run from -100 to 100 in
        // steps of 10. That gives 20 by 20 cells of 12 shorts, 4800 in all, and progress fires 20
        // times per pass, 40 per slice.
        short[] vertices = new short[4800];
        byte[] colors = new byte[4800];
        int index = 0;
        // The four corner values carry across cells. Each evaluate call gets orDefault(that
        // corner's last result, e) as its third argument, and all four start from orDefault(NaN,
        // e).
        double topLeftZ = ViewRange.orDefault(Double.NaN, e);
        double bottomLeftZ = ViewRange.orDefault(Double.NaN, e);
        double topRightZ = ViewRange.orDefault(Double.NaN, e);
        double bottomRightZ = ViewRange.orDefault(Double.NaN, e);
        short x = -100;
        while (x < 100) {
            short z = -100;
            while (z < 100) {
                // Scene x and z map back to data coordinates for evaluation; x1 and z1 are the far
                // edges, 10 scene units on.
                double x2 = range.fromScreenX(x);
                double x1 = range.fromScreenX(x + 10);
                double z2 = range.fromScreenZ(z);
                double z1 = range.fromScreenZ(z + 10);
                topLeftZ = function.evaluate(x1, z2, ViewRange.orDefault(topLeftZ, e));
                bottomLeftZ = function.evaluate(x2, z2, ViewRange.orDefault(bottomLeftZ, e));
                topRightZ = function.evaluate(x1, z1, ViewRange.orDefault(topRightZ, e));
                bottomRightZ = function.evaluate(x2, z1, ViewRange.orDefault(bottomRightZ, e));
                // If any corner is not finite, all four become NaN, so the whole cell is handled
                // alike and the next cell's third arguments restart from orDefault(NaN, e).
                if (!MathUtil.isFinite(topLeftZ) || !MathUtil.isFinite(bottomLeftZ) || !MathUtil.isFinite(topRightZ) || !MathUtil.isFinite(bottomRightZ)) {
                    bottomRightZ = Double.NaN;
                    topRightZ = Double.NaN;
                    bottomLeftZ = Double.NaN;
                    topLeftZ = Double.NaN;
                }
                // Positions use the scene grid directly for x and z and map only the function
                // value through toScreenY. Corner order matches addSurface: (x+10, z), (x, z),
                // (x+10, z+10), (x, z+10).
                vertices[index] = (short) (x + 10);
                vertices[index + 2] = z;
                vertices[index + 1] = range.toScreenY(topLeftZ);
                if (record.colored) {
                    Palette c = Palette.forValue(1.0d - (((double) (vertices[index + 1] - -100)) / 200.0d));
                    colors[index] = c.getRed();
                    colors[index + 1] = c.getGreen();
                    colors[index + 2] = c.getBlue();
                }
                vertices[index + 3] = x;
                vertices[index + 2 + 3] = z;
                vertices[index + 1 + 3] = range.toScreenY(bottomLeftZ);
                if (record.colored) {
                    Palette c2 = Palette.forValue(1.0d - (((double) (vertices[index + 1 + 3] - -100)) / 200.0d));
                    colors[index + 3] = c2.getRed();
                    colors[index + 1 + 3] = c2.getGreen();
                    colors[index + 2 + 3] = c2.getBlue();
                }
                vertices[index + 6] = (short) (x + 10);
                vertices[index + 2 + 6] = (short) (z + 10);
                vertices[index + 1 + 6] = range.toScreenY(topRightZ);
                if (record.colored) {
                    Palette c3 = Palette.forValue(1.0d - (((double) (vertices[index + 1 + 6] - -100)) / 200.0d));
                    colors[index + 6] = c3.getRed();
                    colors[index + 1 + 6] = c3.getGreen();
                    colors[index + 2 + 6] = c3.getBlue();
                }
                vertices[index + 9] = x;
                vertices[index + 2 + 9] = (short) (z + 10);
                vertices[index + 1 + 9] = range.toScreenY(bottomRightZ);
                if (record.colored) {
                    Palette c4 = Palette.forValue(1.0d - (((double) (vertices[index + 1 + 9] - -100)) / 200.0d));
                    colors[index + 9] = c4.getRed();
                    colors[index + 1 + 9] = c4.getGreen();
                    colors[index + 2 + 9] = c4.getBlue();
                }
                index += 12;
                // Steps of 10 from -100 make 90 the last start, whose far edge is 100, and no
                // short cast in this range wraps.
                z = (short) (z + 10);
            }
            if (listener != null) {
                listener.onProgress();
            }
            x = (short) (x + 10);
        }
        VertexArray positions = new VertexArray(vertices.length / 3, 3, 2);
        positions.set(0, vertices.length / 3, vertices);
        VertexArray colorArray = null;
        if (record.colored) {
            colorArray = new VertexArray(colors.length / 3, 3, 1);
            colorArray.set(0, colors.length / 3, colors);
        }
        // The normal pass writes the screen-mapped evaluatePoint results as normals. The b-names
        // are swapped relative to the first pass (x2b is the far edge here), yet each corner lands
        // on the same (x, z) as its position.
        short[] normalVertices = new short[4800];
        int index2 = 0;
        short x3 = -100;
        while (x3 < 100) {
            short z3 = -100;
            while (z3 < 100) {
                double x1b = range.fromScreenX(x3);
                double x2b = range.fromScreenX(x3 + 10);
                double z1b = range.fromScreenZ(z3);
                double z2b = range.fromScreenZ(z3 + 10);
                Point3D topLeft = function.evaluatePoint(x2b, z1b, ViewRange.orDefault(topLeftZ, e));
                normalVertices[index2] = range.toScreenX(topLeft.x);
                normalVertices[index2 + 2] = range.toScreenZ(topLeft.z);
                normalVertices[index2 + 1] = range.toScreenY(topLeft.getY());
                Point3D bottomLeft = function.evaluatePoint(x1b, z1b, ViewRange.orDefault(bottomLeftZ, e));
                normalVertices[index2 + 3] = range.toScreenX(bottomLeft.x);
                normalVertices[index2 + 2 + 3] = range.toScreenZ(bottomLeft.z);
                normalVertices[index2 + 1 + 3] = range.toScreenY(bottomLeft.getY());
                Point3D topRight = function.evaluatePoint(x2b, z2b, ViewRange.orDefault(topRightZ, e));
                normalVertices[index2 + 6] = range.toScreenX(topRight.x);
                normalVertices[index2 + 2 + 6] = range.toScreenZ(topRight.z);
                normalVertices[index2 + 1 + 6] = range.toScreenY(topRight.getY());
                Point3D bottomRight = function.evaluatePoint(x1b, z2b, ViewRange.orDefault(bottomRightZ, e));
                normalVertices[index2 + 9] = range.toScreenX(bottomRight.x);
                normalVertices[index2 + 2 + 9] = range.toScreenZ(bottomRight.z);
                normalVertices[index2 + 1 + 9] = range.toScreenY(bottomRight.getY());
                index2 += 12;
                z3 = (short) (z3 + 10);
            }
            if (listener != null) {
                listener.onProgress();
            }
            x3 = (short) (x3 + 10);
        }
        VertexArray normals = new VertexArray(normalVertices.length / 3, 3, 2);
        normals.set(0, normalVertices.length / 3, normalVertices);
        // 4800 / 12 = 400 strips of 4.
        int[] stripLengths = new int[vertices.length / 12];
        for (int i = 0; i < stripLengths.length; i++) {
            stripLengths[i] = 4;
        }
        VertexBuffer buffer = new VertexBuffer();
        buffer.setPositions(positions, 1.0f, null);
        buffer.setNormals(normals);
        if (record.colored) {
            buffer.setColors(colorArray);
        }
        // Same material setup as the surfaces.
        Appearance appearance = createAppearance(palette, palette.blend(Palette.highlight()), 100.0f, record.colored);
        Mesh sliceMesh = new Mesh(buffer, new TriangleStripArray(0, stripLengths), appearance);
        world.addChild(sliceMesh);
    }

    /**
     * Two-sided lighting lights the back faces that culling leaves visible.
     */
    private static Appearance createAppearance(Palette diffuse, Palette specular, float shininess, boolean vertexColors) {
        // Diffuse and specular come from the two palettes; callers pass shininess 0 for arrowheads
        // and 100 for everything else.
        Appearance appearance = new Appearance();
        Material material = new Material();
        material.setColor(Material.DIFFUSE, diffuse.getColor());
        material.setColor(Material.SPECULAR, specular.getColor());
        material.setShininess(shininess);
        material.setVertexColorTrackingEnable(vertexColors);
        appearance.setMaterial(material);
        PolygonMode polygonMode = new PolygonMode();
        // With culling off, both faces of every triangle are drawn. Counter-clockwise winding
        // marks the front face, and smooth shading blends the per-vertex lighting.
        polygonMode.setTwoSidedLightingEnable(true);
        polygonMode.setShading(PolygonMode.SHADE_SMOOTH);
        polygonMode.setCulling(PolygonMode.CULL_NONE);
        // Lighting treats the viewer as infinitely far away rather than at the camera position.
        polygonMode.setLocalCameraLightingEnable(false);
        polygonMode.setWinding(PolygonMode.WINDING_CCW);
        appearance.setPolygonMode(polygonMode);
        return appearance;
    }

    private void addLight(float x, float y, float z, int color) {
        // Each light is white at full intensity. Its transform only translates, placing it at (x,
        // y, z) on the shared Graphics3D rather than in the World.
        Light light = new Light();
        light.setColor(16777215);
        light.setIntensity(1.0f);
        Transform transform = new Transform();
        transform.postTranslate(x, y, z);
        graphics3D.addLight(light, transform);
    }

    /**
     * The data y and z axes are swapped on screen: the label "y" shows the z range and "z" shows
     * the y range, matching the grid and plot, which put function values on screen y.
     */
    protected final void drawAxisLabels(Graphics g, int labelHeight, int labelLength) {
        // Labels use the default palette's color and the Settings font size. Each font is bold and
        // underlined only while its flag is set.
        g.setColor(Settings.defaultPalette().getColor());
        g.setFont(Font.getFont(Font.FACE_SYSTEM, boldX ? Font.STYLE_BOLD | Font.STYLE_UNDERLINED : Font.STYLE_PLAIN, Settings.getFontSize()));
        // The x range goes to the bottom-right corner, 5 pixels in from the right and labelLength
        // pixels up from the bottom. width and height are the stored fields that setWidth and
        // setHeight update.
        g.drawString(new StringBuffer().append("x: ").append(NumberFormatter.format(MathUtil.round(range.xMin, 1))).append("; ").append(NumberFormatter.format(MathUtil.round(range.xMax, 1))).toString(), width - 5, height - labelLength, Graphics.BOTTOM | Graphics.RIGHT);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, boldY ? Font.STYLE_BOLD | Font.STYLE_UNDERLINED : Font.STYLE_PLAIN, Settings.getFontSize()));
        // The y label at the bottom left shows the z range.
        g.drawString(new StringBuffer().append("y: ").append(NumberFormatter.format(MathUtil.round(range.zMin, 1))).append("; ").append(NumberFormatter.format(MathUtil.round(range.zMax, 1))).toString(), 5, height - labelLength, Graphics.BOTTOM | Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, boldZ ? Font.STYLE_BOLD | Font.STYLE_UNDERLINED : Font.STYLE_PLAIN, Settings.getFontSize()));
        // The z label at the top left, labelLength pixels in, shows the y range.
        g.drawString(new StringBuffer().append("z: ").append(NumberFormatter.format(MathUtil.round(range.yMin, 1))).append("; ").append(NumberFormatter.format(MathUtil.round(range.yMax, 1))).toString(), labelLength, 5, Graphics.TOP | Graphics.LEFT);
    }

    public void render(Graphics g) {
        // Binds with a depth buffer so nearer meshes hide farther ones, and the hints ask for
        // antialiasing, dithering and true color. Each bindTarget must be paired with
        // releaseTarget before the Graphics is used again.
        this.graphics3D.bindTarget(g, true, Graphics3D.ANTIALIAS | Graphics3D.DITHER | Graphics3D.TRUE_COLOR);
        // The background color is resolved on every frame, so setBackgroundColor takes effect on
        // the next paint without a rebuild.
        this.background.setColor((this.backgroundColor == null ? Settings.defaultBackgroundPalette() : this.backgroundColor).getColor());
        this.graphics3D.clear(this.background);
        // Immediate-mode render of the World as a node under rotation, so it uses the camera and
        // lights set on Graphics3D in the constructor rather than any inside the World.
        this.graphics3D.render(this.world, this.rotation);
        this.graphics3D.releaseTarget();
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * The camera's aspect ratio is set only in the constructor; these setters change the sizes
     * used for label placement.
     */
    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final ViewRange getRange() {
        return this.range;
    }

    public final boolean isLabelsVisible() {
        // Null falls back to the Settings default at each call.
        if (this.labelsVisible == null) {
            return Settings.defaultLabelsVisible;
        }
        return this.labelsVisible.booleanValue();
    }

    public final Palette getGridColor() {
        // Null falls back to the default palette. addSceneMeshes reads this at each rebuild, so a
        // new grid color shows only after buildScene.
        if (this.gridColor == null) {
            return Settings.defaultPalette();
        }
        return this.gridColor;
    }

    /**
     * Read in render, so it applies at the next paint.
     */
    public final void setBackgroundColor(Palette backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public final void setGridColor(Palette gridColor) {
        this.gridColor = gridColor;
    }

    /**
     * Stored as an explicit Boolean that overrides the Settings default from now on; it shows
     * after the next rebuild.
     */
    public final void setAxesVisible(boolean axesVisible) {
        this.axesVisible = new Boolean(axesVisible);
    }

    /**
     * isLabelsVisible reports this value; drawAxisLabels does not read it.
     */
    public final void setLabelsVisible(boolean labelsVisible) {
        this.labelsVisible = new Boolean(labelsVisible);
    }

    /**
     * Takes effect at the next rebuild, like the axes flag.
     */
    public final void setGridVisible(boolean gridVisible) {
        this.gridVisible = new Boolean(gridVisible);
    }

    public final void setMarkersVisible(boolean markersVisible) {
    }

    public final void rotateYRight(double amount) {
        // An amount of 1 turns 10 degrees about the model's vertical axis, and yawAngle
        // accumulates it so later tilts split correctly.
        float f = (float) (10.0d * amount);
        this.yawAngle += f;
        this.rotation.postRotate(f, 0.0f, 1.0f, 0.0f);
    }

    public final void rotateYLeft(double amount) {
        // Same as rotateYRight with the sign flipped.
        float f = (float) (-10.0d * amount);
        this.yawAngle += f;
        this.rotation.postRotate(f, 0.0f, 1.0f, 0.0f);
    }

    public final void tiltForward(double amount) {
        // The tilt is split between the model x and z axes by the cosine and sine of yawAngle. At
        // the starting yaw of -45 with amount 1, that is about 7.07 degrees about x and -7.07
        // about z.
        float f = (float) (10.0d * amount);
        this.rotation.postRotate((float) (Math.cos(Math.toRadians(this.yawAngle)) * f), 1.0f, 0.0f, 0.0f);
        this.rotation.postRotate((float) (Math.sin(Math.toRadians(this.yawAngle)) * f), 0.0f, 0.0f, 1.0f);
    }

    public final void tiltBackward(double amount) {
        float f = (float) (10.0d * amount);
        // Same split as tiltForward but about the negated axes, so the tilt goes the other way.
        this.rotation.postRotate((float) (Math.cos(Math.toRadians(this.yawAngle)) * f), -1.0f, 0.0f, 0.0f);
        this.rotation.postRotate((float) (Math.sin(Math.toRadians(this.yawAngle)) * f), 0.0f, 0.0f, -1.0f);
    }

    public final void rotateByDrag(int dragX, int dragY) {
        // Horizontal drag yaws by -0.4 degrees per pixel; for example, dragX 25 gives -10 degrees.
        float f = (float) (-0.4d * ((double) dragX));
        this.yawAngle += f;
        this.rotation.postRotate(f, 0.0f, 1.0f, 0.0f);
        // dragY / 5 is integer division done before the float conversion, so 12 gives 2, 4 gives 0
        // and -7 gives -1. The tilt then uses tiltBackward's split with the updated yawAngle.
        float f2 = dragY / 5;
        this.rotation.postRotate((float) (Math.cos(Math.toRadians(this.yawAngle)) * f2), -1.0f, 0.0f, 0.0f);
        this.rotation.postRotate((float) (Math.sin(Math.toRadians(this.yawAngle)) * f2), 0.0f, 0.0f, -1.0f);
    }

    public final void zoomOut(double amount) {
        // A uniform scale that compounds onto the current one; amount 2 gives 0.81, and zoomIn
        // with the same amount gives 1.21. The two are not exact inverses, since 0.9 * 1.1 = 0.99.
        float s = (float) MathUtil.pow(0.9d, amount);
        this.rotation.postScale(s, s, s);
    }

    public final void zoomIn(double amount) {
        float s = (float) MathUtil.pow(1.1d, amount);
        this.rotation.postScale(s, s, s);
    }

    public final void resetView() {
        // Restores the constructor's starting transform and yaw, clears the bold flags and resets
        // the range, then rebuilds because a new range moves all geometry.
        this.rotation.setIdentity();
        this.rotation.postRotate(30.0f, 1.0f, 0.0f, 0.0f);
        this.rotation.postRotate(-45.0f, 0.0f, 1.0f, 0.0f);
        this.rotation.postScale(1.3f, 1.3f, 1.3f);
        this.yawAngle = -45.0f;
        this.boldX = false;
        this.boldY = false;
        this.boldZ = false;
        this.range.reset();
        buildScene(null);
    }

    /**
     * Leaves every field at its default: no Graphics3D, range, record, items or World.
     */
    public Graph3DView() {
    }

    /**
     * Opens an SMS connection on port 50000 and sends a text to the given number. The connection
     * is closed whether or not the sending succeeds.
     */
    public static void sendSms(String phoneNumber, String body) throws IOException {
        // An IOException from open propagates before the try, at a point where there is no
        // connection to close.
        MessageConnection messageConnection = (MessageConnection) Connector.open("sms://:50000");
        try {
            TextMessage textMessage = (TextMessage) messageConnection.newMessage("text");
            textMessage.setAddress(new StringBuffer().append("sms://").append(phoneNumber).toString());
            textMessage.setPayloadText(body);
            messageConnection.send(textMessage);
        } finally {
            messageConnection.close();
        }
    }
}
