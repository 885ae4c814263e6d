// Stand-in for the host's class, so that the block builds and runs outside the host.
package plugins.adufour.vars.lang;

public class Var<T>
{
    private final String name;
    private T value;

    public Var(String name, T value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }
    public T getValue() { return value; }

    public void setValue(T value)
    {
        this.value = value;
    }

    /** The stand-in has no editors. */
    public void setDefaultEditorModel(Object model)
    {
    }
}
