package com.pb.spectrum.smartdq.matching.config.api;

import com.g1.component.datasight.matcher.matchrule.MatchRuleEntity;
import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.smartdq.matching.common.ConfigPersistenceResponse;
import com.pb.spectrum.smartdq.matching.common.ProjectConfigurationException;
import com.pb.spectrum.smartdq.matching.common.ProjectDetails;
import com.pb.spectrum.smartdq.matching.common.ProjectState;
import com.pb.spectrum.smartdq.matching.common.SmartDQConfigPersistenceResponse;
import com.pb.spectrum.smartdq.matching.common.SmartDQProjectEntity;
import com.pb.spectrum.smartdq.matching.common.columns.ColumnConfiguration;
import com.pb.spectrum.smartdq.matching.common.columns.MatchingColumnDetails;
import com.pb.spectrum.smartdq.matching.common.source.SourceConfiguration;
import com.pb.spectrum.smartdq.matching.common.source.SourceType;
import com.pb.spectrum.smartdq.matching.common.training.ClusterConfiguration;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Interface to create Project and to provide configuration details to sub-processes.
 *
 */
@RemoteManager(beanName = "SmartDQ.ProjectConfigurationManager", nodeType = NodeFilter.Configuration,
        destinationType = MessageType.PointToPoint, async = false)
public interface ProjectConfigProvider
{

    /**
     * Method to create a Record match Project.
     *
     */
    public SmartDQConfigPersistenceResponse createProject(ProjectDetails projDet);

    /**
     * Method to update an existing Record match Project.
     *
     */
    public SmartDQConfigPersistenceResponse updateProject(ProjectDetails projDet);

    /**
     * Method to cancel a SmartDQ Project
     *
     */
    public SmartDQConfigPersistenceResponse cancelProject(String projectName);

    /**
     * Method to get the details of the Project.
     *
     */
    public ProjectDetails getProjectDetails(String projectName) throws ProjectConfigurationException;


    /**
     * Method to get the details of all the Projects.
     *
     */
    public List<ProjectDetails> getAllProjects() throws ProjectConfigurationException;

    /**
     * Method to save the source details for the project.
     *
     * @param sourceType - Database/Dataset
     * @param serializedSourceDetails - source details in serialized form
     */
    public SmartDQConfigPersistenceResponse addSourceConfiguration(String projectName, SourceType sourceType,
                                                                    String serializedSourceDetails);

    /**
     * API to add the profiling insights for the project.
     */
    public SmartDQConfigPersistenceResponse addProfilingInsights(String projectName,
                                                                 Map<String, Map<String, Map<String, Map<String, Float>>>> profilerJSonResponse);

    /**
     * Cluster statistics are passed in as a JSON string and getClusterStats hands them back as a
     * String, so callers serialise and parse the JSON themselves.
     */
    public SmartDQConfigPersistenceResponse addClusterStats(String projectName, String clusterStatsJson);

    /**
     * API to retrieve columns semantic info for the project.
     */
    public Map<String, String> getSemanticInfo(String projectName) throws ProjectConfigurationException;

    /**
     * API to retrieve source configuration for the project
     */
    public SourceConfiguration getSourceConfiguration(String projectName) throws ProjectConfigurationException;

    /**
     * API to add column configuration details for the project
     */
    public SmartDQConfigPersistenceResponse addColumnsConfiguration(String projectName, List<MatchingColumnDetails> matchingColumnDetails);

    /**
     * API to update the sampling for the profiling step
     */
    public SmartDQConfigPersistenceResponse updateSampling(String projectName, boolean requiredSampling);

    /**
     * API to retrieve columns configuration for the project
     */
    public List<ColumnConfiguration> getColumnConfiguration(String projectName) throws ProjectConfigurationException;


    /**
     * API to add the clustering configuration details for the project
     */
    public SmartDQConfigPersistenceResponse addClusteringConfiguration(String projectName, ClusterConfiguration clusterConfiguration);

    /**
     * API to get the clustering configuration details for the project
     */
    public ClusterConfiguration getClusteringConfiguration(String projectName) throws ProjectConfigurationException;


    /**
     * API to retrieve matching column details for the project
     */
    public List<MatchingColumnDetails> getMatchingColumnDetails(String projectName) throws ProjectConfigurationException;

    /**
     * API to update the state of a project
     */
    public SmartDQConfigPersistenceResponse updateProjectState(String projectName, ProjectState updatedState);

    /**
     * API to update the exception time of a project
     */
    public SmartDQConfigPersistenceResponse updateProjectExceptionTime(String projectName, long timestamp);

    /**
     * API to add match rule for the project
     */
    public SmartDQConfigPersistenceResponse addMatchRule(String projectName, String matchRuleDetails);


    /**
     * API to get the match rule for the project
     */
    public String getMatchRule(String projectName) throws ProjectConfigurationException;


    /**
     * API to get the consolidation rule for the project
     */
    public String getConsolidationRule(String projectName) throws ProjectConfigurationException;

    /**
     * API to add match keys and match rule for the project.
     */
    public SmartDQConfigPersistenceResponse addMatchKeyAndRule(String projectName,
                                                               String matchKeyDetails,
                                                               String matchRuleDetails);

    /**
     * API to add consolidation rule for the project.
     */
    public SmartDQConfigPersistenceResponse addConsolidationRule(String projectName, String rule);

    /**
     * Returns the match key details of the project
     */
    public String getMatchKeyDetails(String projectName) throws ProjectConfigurationException;

    /**
     * Method get the cluster stats
     */
    public String getClusterStats(String projectName) throws ProjectConfigurationException;

    /**
     * API to save match rule into the repository.
     */
    public ConfigPersistenceResponse saveMatchRuleToRepository(String projectName,
                                                               String matchRuleDetails,
                                                               boolean overwrite)
            throws ProjectConfigurationException;

    /**
     * API to save consolidation rule into the repository.
     */
    public ConfigPersistenceResponse saveConsolidationRuleToRepository(String projectName,
                                                                       String consRuleDetails,
                                                                       boolean overwrite)
            throws ProjectConfigurationException;

    /**
     * Any outcome, failure included, comes back in the returned response rather than as a checked
     * exception. This is a separate call from cancelProject, which also takes just the project
     * name.
     */
    public SmartDQConfigPersistenceResponse deleteProject(String projectName);

    /**
     * Links a match rule name to a project, with the overwrite flag passed through as given.
     * Because this method returns void, it can report failure only by throwing
     * ProjectConfigurationException, not through a response object as the add and update methods
     * do.
     */
    public void createRelation(String matchRuleName, String projectName, boolean overwrite) throws ProjectConfigurationException;

    /**
     * Returns only rule names for the named project. Use listMatchRuleEntities when the full
     * MatchRuleEntity objects are needed.
     */
    public Collection<String> listMatchRuleNames(String projectName) throws ProjectConfigurationException;

    /**
     * Takes the project entity rather than its name and declares no checked exception, so its
     * contract differs from listMatchRuleNames.
     */
    public Collection<MatchRuleEntity> listMatchRuleEntities(SmartDQProjectEntity projectEntity);

    /**
     * Maps a match rule name back to the SmartDQ project name. Use getSDQProjectEntity when the
     * whole entity is needed rather than just the name.
     */
    public String getSDQProjectName(String matchRuleName) throws ProjectConfigurationException;

    /**
     * This overload takes a MatchRuleEntity and declares no checked exception. The name-based
     * overload below declares ProjectConfigurationException, so callers that hold only a name must
     * handle it.
     */
    public SmartDQProjectEntity getSDQProjectEntity(MatchRuleEntity entity);

    /**
     * Looks up the project entity from a match rule name, the opposite direction to
     * listMatchRuleNames, which goes from a project name to its rule names.
     */
    public SmartDQProjectEntity getSDQProjectEntity(String matchRuleName) throws ProjectConfigurationException;

    /**
     * @return Collection of SmartDQ match rule entities
     */
    public Collection<MatchRuleEntity> listAllSmartDQMatchRuleEntities();

    /**
     * @return Collection of SmartDQ match rule names
     */
    public Collection<String> listAllSmartDQMatchRuleNames();

    /**
     * @return Map of SDQProjectName and its MatchRuleNames(As List)
     */
    public Map<String, List<String>> listAllSDQProjectAndMatchRuleNames() throws ProjectConfigurationException;

    /**
     * @return Map of SDQProject Entity and its MatchRuleNames(As List)
     */
    public Map<SmartDQProjectEntity, List<String>> listAllSDQProjectEntityAndMatchRules() throws ProjectConfigurationException;

    /**
     * @return Map of SDQProject Entity and its prepare MatchRuleNames(As List)
     */
    public Map<SmartDQProjectEntity, List<String>> listAllPrepareMatchRules() throws ProjectConfigurationException;

    /**
     * API to set the match keys candidate count for the project
     */
    SmartDQConfigPersistenceResponse setMatchKeysCandidateCount(String projectName,
                                                                String matchRuleJsonArray,
                                                                boolean updateSourceAndConsCounts);
}
