package com.lornelix.core.util;

/**
 * Interface for mapping between DTOs and domain models
 */
public interface BidirectionalMapper<Dto, DomainModel> {

    /**
     * Maps a DTO to a domain model.
     * @param dto The object to convert
     * @return The converted domain model
     */
    DomainModel toDomain(Dto dto);

    /**
     * Maps a domain model to a DTO.
     * @param domainModel The domain model to convert
     * @return The converted object
     */
    Dto fromDomain(DomainModel domainModel);
}
