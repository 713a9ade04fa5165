package com.melralix.server.swing.drawtypes.path;

import com.melralix.server.util.ProxyUtil;
import com.melralix.server.util.ToStringBuilder;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

/**
 * Mutable holder of the shape of a Path.
 */
class PathState {

	private final int windingRule;

    private Shape shape;

    public PathState(int windingRule)
    {
        this.windingRule = windingRule;
    }

    private PathState(PathState other)
    {
        windingRule = other.windingRule;
        shape = (Shape)ProxyUtil.wrap(other.shape);
    }

    /**
     * Creates a copy of the current path state.
     */
    public PathState copy()
    {
        return new PathState(this);
    }

    Shape getShape()
    {
        return shape;
    }
    
	/**
	 * Gets the finished shape for rendering.
	 */
	public Shape getRenderedShape() 
    {
		if (shape != null)
			return shape;
		else
			return toGeneralPath();
	}

	/**
	 * Adds a shape: the first one is kept as it is, later ones
	 * are appended to the general path.
	 */
	public void addShape(Shape s)
    {
		if (shape == null)
        {
			shape = s;
            if(SwingPathObject.breakRequested)
            {
                toGeneralPath().append(s, true);
            }
		}
        else
        {
			toGeneralPath().append(s, true);
		}
	}

	/**
	 * Converts the current shape to a general path representation.
	 * Subsequent calls will return the same object.
	 */
	public GeneralPath toGeneralPath() 
    {
		if (shape instanceof GeneralPath) 
			return (GeneralPath) shape;

        GeneralPath path = new GeneralPath(windingRule);

		if (shape != null) 
        {
			path.append(shape, true);
		}

        shape = path;

		return path;
		
	}

    public String toString()
    {
        return new ToStringBuilder(this).append(windingRule).append(shape).build();
    }

}
