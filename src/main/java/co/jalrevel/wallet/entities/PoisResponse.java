/*
 * Response listing points of interest with two bounding boxes, one complete and one zoomed.
 */
package co.jalrevel.wallet.entities;

import com.jalrevel.wallet.commonFiles.BoundingBox;

import java.util.ArrayList;

public class PoisResponse {
    public ArrayList<PointOfInterest> pointsOfInterest;
    public BoundingBox completeBoundingBox;
    public BoundingBox zoomedBoundingBox;
}
