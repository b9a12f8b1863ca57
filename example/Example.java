/*
 * Creates one in-memory project per argument, saves an empty-JSON match rule for each, and prints
 * the project-to-rule-names map, such as {a=[a], b=[b]} for arguments a b. Before that it prints
 * the bean name read from the RemoteManager annotation on ProjectConfigProvider.
 */
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.smartdq.matching.common.ProjectDetails;
import com.pb.spectrum.smartdq.matching.config.ProjectConfigurationManager;
import com.pb.spectrum.smartdq.matching.config.api.ProjectConfigProvider;

public class Example
{
    public static void main(String[] args) throws Exception
    {
        System.out.println("Bean: " + ProjectConfigProvider.class.getAnnotation(RemoteManager.class).beanName());
        ProjectConfigProvider bean = new ProjectConfigurationManager();
        for (String name : args)
        {
            ProjectDetails details = new ProjectDetails();
            details.setProjectName(name);
            bean.createProject(details);
            // A repeated argument's second save is refused without throwing, but an empty argument
            // is refused by createProject, so this save then throws out of main.
            bean.saveMatchRuleToRepository(name, "{}", false);
        }
        System.out.println(bean.listAllSDQProjectAndMatchRuleNames());
    }
}
