package unnamed;

/**
 * Marks the things a graph draws: functions, slices and parametric surfaces.
 */

public interface PlotItem {
}
